/*
 * Runs the main menu screen. Offline, it shows an error layout. Online, it binds views and starts
 * five concurrent REST requests through one lazily built RestAdapter. The merged results drive a
 * splash dialog, the registration flag, saved registration fields, the app email, the logo and the
 * menu buttons. The menu is built from the server's module list: sorted by sort value, filtered by
 * visibility, mapped to local icon and activity resources, and laid out three per row. The
 * fast-call button and tryToCall share one path: a permission check, a fresh request for the phone
 * number, a format check, then ACTION_CALL. The token, device id and registration data live in the
 * "mo_reg_xml" preferences.
 */
package com.talrafen.estore.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.moanalitics.MoAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.rest.AuthApi;
import com.talrafen.estore.auth.rest.AuthModuleData;
import com.talrafen.estore.auth.rest.AuthModuleResponse;
import com.talrafen.estore.callback.CallbackActivity;
import com.talrafen.estore.catalog.CatalogueActivity;
import com.talrafen.estore.common.Device;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.contacts.ContactsActivity;
import com.talrafen.estore.gcm.GcmRegistrationIntentService;
import com.talrafen.estore.info.InfoActivity;
import com.talrafen.estore.main.rest.AllAppModulesResponce;
import com.talrafen.estore.main.rest.AppApi;
import com.talrafen.estore.main.rest.AppLogoResponse;
import com.talrafen.estore.main.rest.AppModulesResponse;
import com.talrafen.estore.promo.PromosActivity;
import com.talrafen.estore.push.MoPush;
import com.talrafen.estore.push.MoPushParams;
import com.talrafen.estore.services.ServicesActivity;
import com.talrafen.estore.splash.SplashScreenDialog;
import com.talrafen.estore.videos.YoutubeActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Главное окно приложения.<br/><hr/>
 *     Реализует {@link FragmentCallbackListener} для проверки авторизации
 *     и быстрого звонка из фрагментов
 */

public class MainActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, FragmentCallbackListener {

    private static final String TAG = "MainActivity";
    private static final String PHONE_KEY = "Phone";
    /**
     * Accepts an optional leading plus followed by four or more digits and nothing else; dial
     * strips spaces before matching, so "+7 123" becomes "+7123" and matches.
     */
    private static final String PHONE_NUMBER_REGEX = "^\\+?[0-9]{4,}$";
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request code that onRequestPermissionsResult maps to makeCall.
     */
    private static final int CALL_PERMISSION_CODE = 101;

    /**
     * Request code for the READ_PHONE_STATE request in getPermission; onRequestPermissionsResult
     * takes its default branch for it.
     */
    private static final int CODE_REQUEST_READ_PHONE = 111;

    /**
     * Bound by ButterKnife only on the online path of onCreate; offline both views stay null.
     */
    @BindView(R.id.menu_root) LinearLayout menuRoot;
    @BindView(R.id.app_logo) ImageView appLogo;
    private SplashScreenDialog splashScreenDialog;
    /**
     * Created once by getRestAdapter; read it through that method so the instance exists.
     */
    private RestAdapter restAdapter;
    private String appId;
    private AppApi appApi;
    /**
     * setContent starts loadData while this map is null or empty.
     */
    private Map<String, String> mModuleMap;
    /**
     * Kept so onDestroy can unsubscribe the merged load stream.
     */
    private Subscription loadSubscription;
    /**
     * Признак того, что регистрация в приложении опциональна
     */
    private boolean optionalRegistration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));//убрать иконку приложения
        // Set before ButterKnife binds; the offline branch replaces this layout with the error
        // layout.
        setContentView(R.layout.activity_main);

        MoAnalytics.viewPage("main");
        //Установка SplashScreenDialog - заставки, пока загружаются данные на главную страницу
        splashScreenDialog = new SplashScreenDialog();
        // Shown only when online, since only loadData's error and completion callbacks hide it;
        // offline, the net error layout stays visible.
        if (isOnline()) showSplashScreenDialog();

        // Sent with every request and with the push parameters.
        appId = getString(R.string.app_id);
        // Runs before the connectivity check, so the push target map is set even when offline.
        registerBroadcastReceiver();

        if (!isOnline()) {//проверка интернет соединения
            setContentView(R.layout.activity_net_error);
        } else {
            // The action bar is hidden only on the online path; the error layout keeps it.
            getActionBar().hide();
            ButterKnife.bind(this);
            // The only assignment of appApi, which makeCall uses.
            appApi = getRestAdapter().create(AppApi.class);
            String deviceId = getDeviceID();
            Log.d("FROM MAIN ACTIVITY", String.valueOf(deviceId));

            // Generation runs on a background thread and setContent does not wait for it; when an
            // id is already stored, this activity does not set push parameters here.
            if (deviceId == null) {
                generateDeviceID();
            }
            setContent();
        }
    }


    /**
     * При выходе из аккаунта и обязательной регистрации открывает окно авторизации
     *
     * @param intent намерение, вызвавшее событие
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // optionalRegistration stays false until an auth module response says otherwise, so a
        // logout intent before that response arrives also opens the auth screen.
        if (intent.getStringExtra("logout") != null && !(optionalRegistration)) {
            forwardToRegistrationActivity(null, "authorize");
        }
    }

    /**
     * Shares one adapter among all requests and the push parameters; debug builds log full request
     * and response bodies, release builds log nothing.
     */
    private RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
        }
        return restAdapter;
    }

    /**
     * Maps each module type key from Modules to the class name of the activity that serves it, and
     * passes this map and this activity's class name to MoPush.
     */
    public void registerBroadcastReceiver() {
        HashMap<String, String> broadcastActions = new HashMap<>();
        broadcastActions.put(Modules.MAIN, this.getClass().getName());
        broadcastActions.put(Modules.CALLBACK, CallbackActivity.class.getName());
        broadcastActions.put(Modules.CATALOGUE, CatalogueActivity.class.getName());
        broadcastActions.put(Modules.CONTACTS, ContactsActivity.class.getName());
        broadcastActions.put(Modules.INFO, InfoActivity.class.getName());
        broadcastActions.put(Modules.PROMO, PromosActivity.class.getName());
        broadcastActions.put(Modules.SERVICES, ServicesActivity.class.getName());
        broadcastActions.put(Modules.VIDEOS, YoutubeActivity.class.getName());
        MoPush.getInstance().setTargetActivityMap(broadcastActions, this.getClass().getName());
    }

    /**
     * Пустой метод, ничего не делает
     *
     * @param v вью
     */
    public void unregisterBroadcastReceiver(View v) {
    }

    private void loadData() {
        // The token is null when the user has not logged in; it is sent as is inside ModuleName.
        String token = getToken();
        Observable<AuthModuleResponse> authModuleResponseObservable = getRestAdapter().create(AuthApi.class)
                .getAuthModule(appId, new ModuleName(Modules.REGISTRATION, Modules.PLATFORM, token));
        Observable<AppLogoResponse> logoResponseObservable = getRestAdapter().create(AppApi.class)
                .getAppLogo(appId);
        // Unlike the other module requests, this one passes the name "email" with a null platform.
        Observable<AppModulesResponse> emailResponseObservable = getRestAdapter().create(AppApi.class)
                .getAppEmail(appId, new ModuleName("email", null, token));
        Observable<AppModulesResponse> fastCallResponseObservable = getRestAdapter().create(AppApi.class)
                .getAppModule(appId, new ModuleName(Modules.FAST_CALL, Modules.PLATFORM, getToken()));
        Observable<AllAppModulesResponce> allAppModulesResponseObservable = getRestAdapter()
                .create(AppApi.class).getAllAppModules(appId);
        // The five requests run concurrently, and each one's completion advances the splash
        // progress by one step. Results arrive on the main thread in the order the server answers.
        // An error from any request ends the whole stream at once: onErrorLoadData runs,
        // onCompleteLoadData does not, and later responses are dropped. onDestroy unsubscribes.
        loadSubscription = Observable.merge(
                authModuleResponseObservable.doOnCompleted(() -> splashScreenProgressNextOperation()),
                emailResponseObservable.doOnCompleted(() -> splashScreenProgressNextOperation()),
                logoResponseObservable.doOnCompleted(() -> splashScreenProgressNextOperation()),
                fastCallResponseObservable.doOnCompleted(() -> splashScreenProgressNextOperation()),
                allAppModulesResponseObservable.doOnCompleted(() -> splashScreenProgressNextOperation()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (baseResponse) -> onNextLoadData(baseResponse),
                        (throwable) -> onErrorLoadData(throwable),
                        () -> onCompleteLoadData()
                );

    }

    /**
     * Routes each response by its runtime class. The email and fast-call requests both yield
     * AppModulesResponse, so both reach the last branch, and either one stores the app email when
     * its data holds a "mail" key.
     */
    private void onNextLoadData(BaseResponse baseResponse) {
        if (baseResponse instanceof AuthModuleResponse)
            handleAuthModuleResponce((AuthModuleResponse) baseResponse);
        if (baseResponse instanceof AppLogoResponse)
            handleAppLogoResponse((AppLogoResponse) baseResponse);
        if (baseResponse instanceof AllAppModulesResponce)
            handleAllAppModulesResponse((AllAppModulesResponce) baseResponse);

        if (baseResponse instanceof AppModulesResponse) {
            AppModulesResponse appModulesResponse = (AppModulesResponse) baseResponse;
            if (appModulesResponse != null && appModulesResponse.getData() != null) {
                if (appModulesResponse.getData().keySet().contains("mail")) {
                    EstoreApplication.setAppEmail(appModulesResponse.getData().get("mail").toString());
                }

                if (appModulesResponse.getData().keySet().contains("email")) {
                }
            }
        }

    }

    /**
     * Обработка ответа об авторизации.<br/>
     * Вызывается методом onNextLoadData.
     * {@link AuthModuleResponse}
     *
     * @param authModuleResponse полученный ответ
     */
    private void handleAuthModuleResponce(AuthModuleResponse authModuleResponse) {
        // Sets the flag before saving fields; onNewIntent reads it to decide whether a logout
        // forces the auth screen.
        if (authModuleResponse != null && authModuleResponse.getData() != null) {
            this.optionalRegistration = authModuleResponse.getData().isRegistrationOptional();
            saveUserFields(authModuleResponse);
        }
    }

    /**
     * Обработка запроса логотипа приложения.<br/>
     * Вызывается методом onNextLoadData.
     * {@link AppLogoResponse}
     *
     * @param appLogoResponse полученный ответ
     */
    private void handleAppLogoResponse(AppLogoResponse appLogoResponse) {
        // A null or empty URL leaves appLogo with whatever image the layout gave it.
        String data = appLogoResponse.getData();
        if (data != null && !data.isEmpty()) {
            Picasso.with(appLogo.getContext())
                    .load(Uri.parse(data))
                    .into(appLogo);
        }
    }

    /**
     * Обработка запроса всех модулей приложения.<br/>
     * Вызывается методом onNextLoadData.
     * {@link AllAppModulesResponce}<br/>
     * Отображение кнопок меню приложения отфильтрованных по видимости и отсортированных
     * согласно указанных параметрам. <br/>
     *
     * @param allAppModulesResponce полученный ответ
     */
    private void handleAllAppModulesResponse(AllAppModulesResponce allAppModulesResponce) {
        // Sorts the server list in place in ascending sort value; Collections.sort is stable, so
        // modules with equal values keep the server's order.
        List<AllAppModulesResponce.CommonModule> moduleListWithSortedParams = allAppModulesResponce.getData();
        List<ModuleResources> listToMenu = new ArrayList<>();

        //Сортировка
        Collections.sort(moduleListWithSortedParams, new Comparator<AllAppModulesResponce.CommonModule>() {
            @Override
            public int compare(AllAppModulesResponce.CommonModule m1, AllAppModulesResponce.CommonModule m2) {
                return m1.getSortValue() == m2.getSortValue() ? 0 : m1.getSortValue() < m2.getSortValue() ? -1 : 1;
            }
        });
        for (AllAppModulesResponce.CommonModule module:moduleListWithSortedParams) {
            //Проверка на 'visible' параметра
            if (module.isVisible()) {
                // A visible module whose program name has no entry in sResourcesMap gets no
                // button.
                ModuleResources moduleResources = EstoreApplication.sResourcesMap.get(module.getProgramName());
                if (moduleResources != null) {
                    //замена getModuleName в moduleResources
                    moduleResources.setButtonLabel(module.getModuleName());
                    moduleResources.setProgramName(module.getProgramName());//то что из Modules.MODULE_TYPES
                    listToMenu.add(moduleResources);

                }
            }
        }
        /**
         * кнопки меню рисуются по готовому списку модулей
         */
        populateMenu(listToMenu);

    }

    /**
     * Hides the splash in its error mode and shows a toast; nothing here retries the load.
     */
    private void onErrorLoadData(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();
        hideSplashScreenDialog(true);
        Toast.makeText(getApplicationContext(), R.string.data_loading_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached only when all five requests finish without error.
     */
    private void onCompleteLoadData() {
        hideSplashScreenDialog(false);
    }

    /**
     * Заполнение меню приложения кнопками в соответствии с выбранными пользователем модулями
     *
     * @param modules список названий и иконок выбранных модулей
     */
    private void populateMenu(List<ModuleResources> modules) {
        // Clears earlier buttons so a repeated modules response does not add a second set.
        if (menuRoot != null) menuRoot.removeAllViews();
        int moduleCount = 0;
        LinearLayout menuRow = null;
        List<LinearLayout> rows = new LinkedList<>();
        for (ModuleResources moduleResources : modules) {
            /**
             * по 3 кнопки в строке, новая строка начинается с 1-й, 4-й, 7-й и 10-й кнопки;
             * все кнопки начиная с 10-й попадают в четвертую строку
             */
            if (moduleCount == 0 || moduleCount == 3 || moduleCount == 6 || moduleCount == 9) {
                menuRow = (LinearLayout) getLayoutInflater().inflate(R.layout.row_menu, menuRoot, false);
                rows.add(menuRow);
            }
            // moduleCount grows only when a button is added, so null entries do not shift the row
            // breaks.
            if (moduleResources != null && menuRow != null) {
                //Создание кнопки
                View menuButton = getLayoutInflater().inflate(R.layout.item_btn_main, menuRow, false);

                //установка иконки к кнопке
                ImageView img = (ImageView) menuButton.findViewById(R.id.btn_icon);
                img.setImageDrawable(VectorDrawableCompat.create(getResources(), moduleResources.getButtonIconId(), null));

                //установка названия к кнопке
                TextView label = (TextView) menuButton.findViewById(R.id.btn_label);
                label.setText(moduleResources.getButtonLabel());

                /**
                 * Кнопка 'clicktocall' звонит по номеру, полученному с сервера
                 */
                if (moduleResources.getProgramName().equals(Modules.FAST_CALL)) {
                    menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tryToCall();
                        }
                    });
                } else {
                    menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button label goes to the target activity as the "activity_name"
                            // extra.
                            Intent intent = new Intent(v.getContext(), moduleResources.getActivityClass());
                            intent.putExtra("activity_name", moduleResources.getButtonLabel());
                            startActivity(intent);
                        }
                    });
                }
                menuRow.addView(menuButton);
                moduleCount++;
            }
            // Runs after each button. Each row is detached from its parent before being added
            // again, because addView throws for a view that already has a parent; the final child
            // order follows rows.
            for (LinearLayout row : rows) {
                if (row.getParent() != null) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                menuRoot.addView(row);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Stops load callbacks from reaching an activity that is being destroyed.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; the registration service starts only while no "GCM_ID" is
        // stored in the default preferences.
        if (checkPlayServices()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String id = prefs.getString("GCM_ID", null);
            if (id == null) {
                Intent intent = new Intent(this, GcmRegistrationIntentService.class);
                intent.putExtra("action", "reg_new");
                startService(intent);
            }
        }
    }

    /**
     * Returns false when Play Services is unavailable. A recoverable error shows Google's
     * resolution dialog; any other error finishes this activity.
     */
    private boolean checkPlayServices() {
        boolean status = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            status = false;
        }
        return status;
    }

    /**
     * Counts a connecting network as online; a null active network means offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    private void getPermission() {
        // Requests READ_PHONE_STATE only when it is not already granted.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, CODE_REQUEST_READ_PHONE);
        }
    }

    /**
     * Loads data only while mModuleMap is null or empty.
     */
    private void setContent() {
        if (mModuleMap == null || mModuleMap.isEmpty()) {
            loadData();
        }
    }

    /**
     * Проверка авторизации пользователя.<br/>
     *
     * Идентификатор пользователя и токен хранятся в настройках mo_reg_xml
     *
     * @return {@code boolean}
     *         true - авторизация осуществлена
     *         false - нет данных об авторизации
     */
    @Override
    public boolean isAuthorized() {
        SharedPreferences sharedPref = getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);
        // Only the presence of both keys is checked, not their values.
        return sharedPref.contains("mo_reg_user_id") && sharedPref.contains("mo_reg_access_token");
    }

    /**
     * Перенаправление на активити регистрации (авторизации)
     */
    @Override
    public void startAuthorization() {
        // Passes "confirm" as the reason; logout and the mandatory-registration flow pass
        // "authorize".
        forwardToRegistrationActivity(null, "confirm");
    }

    /**
     * Быстрый звонок; на API 23+ сначала запрашивается разрешение на звонки
     */
    @Override
    public void tryToCall() {
        // Below Android M, permissions are granted at install, so the call proceeds directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            makeCall();
        } else {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // After the user answers, onRequestPermissionsResult calls makeCall, and dial
                // checks the permission again before calling.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        CALL_PERMISSION_CODE);

            } else {
                makeCall();
            }
        }
    }

    private void makeCall() {
        // Fetches the number afresh on each call instead of reusing the fast-call response from
        // loadData.
        appApi.getAppModule(appId,
                new ModuleName(Modules.FAST_CALL, Modules.PLATFORM, getToken()),
                new Callback<AppModulesResponse>() {
                    @Override
                    public void success(AppModulesResponse appModulesResponse, Response response) {
                        // An INVALID_TOKEN message opens the auth screen, but the method still
                        // goes on to read the data.
                        if ("INVALID_TOKEN".equals(appModulesResponse.getMessage())) {
                            MainActivity.this.forwardToRegistrationActivity(null, "confirm");
                        }
                        Map<String, String> data = appModulesResponse.getData();
                        Log.e("PHONE", String.valueOf(data));
                        // The number is read from the "Phone" key; a response without it does
                        // nothing.
                        if (data != null && data.containsKey(PHONE_KEY)) {
                            String number = data.get(PHONE_KEY);
                            if (number != null) dial(number);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network or server failure shows the loading error toast and no call is
                        // made.
                        Toast.makeText(MainActivity.this, R.string.data_loading_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Вызов абонента
     *
     * @param number номер телефона
     */
    private void dial(String number) {
        //Удалить все пробелы в строке с номером
        number = number.replace(" ", "");

        //проверка на корректность ввода номера телефона
        Pattern pattern = Pattern.compile(PHONE_NUMBER_REGEX);
        // For example, "8 800 555" becomes "8800555" and matches, while "12-34" fails because of
        // the hyphen.
        Matcher matcher = pattern.matcher(number);
        if (!matcher.matches()) {
            Toast.makeText(this, getString(R.string.fast_call_number_format_error), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Builds a tel: URI from the cleaned number for ACTION_CALL.
            intent.setData(Uri.parse(String.format("tel:%s", number)));
            // Without CALL_PHONE the call is only logged, not started.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("PERM", "NOT_GRANTED");
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * @param requestCode  Код запроса разрешений.<br/>
     *                     <ul>
     *                         <li>если код запроса равен {@link #CALL_PERMISSION_CODE},
     *                             то вызов метода {@link #makeCall()}</li>
     *                     </ul>
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only CALL_PERMISSION_CODE acts here; grantResults is not read, and dial rechecks the
        // permission before starting the call.
        switch (requestCode) {
            case CALL_PERMISSION_CODE:
                makeCall();
                break;
            default:
                break;
        }
    }

    /**
     * Получение токена из файла настроек
     *
     * @return полученный токен
     */
    public String getToken() {
        // Returns null when no token is saved; requests then send a null token.
        return getSharedPreferences("mo_reg_xml", MODE_PRIVATE)
                .getString("mo_reg_access_token", null);
    }

    private String getDeviceID() {
        return getSharedPreferences("mo_reg_xml", MODE_PRIVATE)
                .getString("device_id", null);
    }

    private void generateDeviceID() {
        // Computes the device id off the main thread, saves it with apply, then posts it to
        // handler so the push setup runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String deviceId = Device.getDeviceId(MainActivity.this);
                getSharedPreferences("mo_reg_xml", MODE_PRIVATE)
                        .edit()
                        .putString("device_id", deviceId)
                        .apply();
                Message m = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("device_id", deviceId);
                m.setData(data);
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * use appId and getRestAdapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String did = msg.getData().getString("device_id", null);
            MoPushParams params = new MoPushParams.Builder()
                    .setDeviceId(did)
                    .setAppId(appId)
                    .setRestAdapter(getRestAdapter())
                    .build();
            MoPush.getInstance().setMopushParams(params);

        }
    };

    /**
     * Метод осущесвляет запрос данных об авторизации
     */
    private void forwardToRegistrationCheck() {
        // Null data continues to setContent. Optional registration sets the flag, then setContent.
        // Mandatory registration goes to forwardToAuthorizedCheck. Fields are saved only when data
        // is present, and failures are ignored.
        getRestAdapter()
                .create(AuthApi.class)
                .getAuthModule(appId, new ModuleName(Modules.REGISTRATION, Modules.PLATFORM, getToken()),
                        new Callback<AuthModuleResponse>() {
                            @Override
                            public void success(AuthModuleResponse authModuleResponse, Response response) {
                                if (authModuleResponse.getData() == null) {
                                    setContent();
                                } else {
                                    if (authModuleResponse.getData().isRegistrationOptional()) {
                                        MainActivity.this.optionalRegistration = authModuleResponse.getData().isRegistrationOptional();// Опциональная регистрация
                                        setContent();
                                    } else {
                                        forwardToAuthorizedCheck(authModuleResponse.getData());
                                    }
                                    saveUserFields(authModuleResponse);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
    }

    /**
     * Сохранение данных об полях регистрации и о самом контенте (title, desc)
     *
     * @param response набор данных об авторизации
     */
    private void saveUserFields(AuthModuleResponse response) {
        // Stores the whole response as JSON plus its description; the caller must ensure getData()
        // is non-null, because getDesc() is called on it.
        SharedPreferences sharedPreferences = getSharedPreferences("mo_reg_xml", MODE_PRIVATE);
        Gson gson = new Gson();
        sharedPreferences.edit()
                .putString("reg_fields", gson.toJson(response))
                .putString("reg_desc", response.getData().getDesc())
                .apply();
    }

    /**
     * Если авторизации нет, открывает окно авторизации, иначе продолжает загрузку данных
     *
     * @param data Набор данных приходящих с сервера
     */
    private void forwardToAuthorizedCheck(AuthModuleData data) {
        // A user with stored credentials goes on loading content; one without them goes to the
        // auth screen with the server's field list.
        if (!isAuthorized()) {
            forwardToRegistrationActivity(data, "authorize");
        } else {
            setContent();
        }
    }
    /**
     * Перенаправление на активити регистрации (авторизации)
     *
     * @param data Набор данных о авторизации
     * @param requestCode код запроса, используется в целевом активити
     */
    private void forwardToRegistrationActivity(AuthModuleData data, String requestCode) {
        Intent intent = new Intent(this, AuthActivity.class);
        // Registration fields are attached only when data is given; the "what_for" extra is set in
        // both branches.
        if (data == null) {//logout
            intent.putExtra("what_for", requestCode);
        } else {
            intent.putExtra("reg_fields", data.getFields());
            intent.putExtra("what_for", requestCode);
        }
        // onActivityResult matches this request code, 101.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and other result codes are ignored.
        if (requestCode == 101) {
            if (resultCode == 201) {
                MoPush.getInstance().subscribeToIndividual();
            } else if (resultCode == 500) {
                finish();
            }
        }
    }

    /**
     * Отображение диалогового окна заставки при запуске приложения
     */
    public void showSplashScreenDialog() {
        // The isShowing check keeps a second show call from adding the dialog again.
        if (!splashScreenDialog.isShowing()) {
            splashScreenDialog.show(getFragmentManager(), SplashScreenDialog.TAG);
        }
    }

    /**
     * Скрытие диалогового окна заставки приложения
     *
     * @param isError {@code true} - при ошибке загрузки данных
     */
    public void hideSplashScreenDialog(boolean isError) {
        // Hiding is skipped when the dialog is not showing, as on the offline path where it never
        // appeared.
        if (splashScreenDialog.isShowing()) {
            splashScreenDialog.hideDialog(isError);
        }
    }

    /**
     * Следующий шаг загрузки данных приложения
     */
    public void splashScreenProgressNextOperation() {
        // Called from the load stream for each finished request, once per request, so a dialog
        // that is not showing is left alone.
        if (splashScreenDialog != null && splashScreenDialog.isShowing()) {
            splashScreenDialog.progressNextOperation();
        }
    }
}
