/*
 * Runs login and registration. It builds the form item list shared with its fragments, sends the
 * submitted operator, phone and password to the server, and ends with a result code. Form fields
 * come from the launching intent or, when absent, from a server request. The list begins with the
 * phone and password items and ends with a submit item, and LoginFragment is shown first. The
 * fragments call notifyOnLoginSubmit or notifyOnRegSubmit, which store the credentials in fields
 * before a request method reads them.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.model.BaseRvItem;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.auth.rest.AuthApi;
import com.talrafen.estore.auth.rest.AuthData;
import com.talrafen.estore.auth.rest.AuthModuleData;
import com.talrafen.estore.auth.rest.AuthModuleResponse;
import com.talrafen.estore.auth.rest.AuthResultResponse;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.auth.rest.LoginData;
import com.talrafen.estore.auth.rest.RegData;
import com.talrafen.estore.base.UserManager;
import com.talrafen.estore.main.ModuleName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthActivity extends Activity implements AuthFragmentCallback {

    /**
     * Name of the private preferences file that holds the device id, token, user id and
     * description read by this class.
     */
    public static final String REG_DATA_STORAGE = "mo_reg_xml";
    public static final String REG_MODULE_DESC = "reg_desc";
    public static final String REG_MODULE_FIELDS = "reg_fields";

    /**
     * Four or more ASCII letters or digits, so "ab12" matches while "ab1" and "ab-12" do not.
     */
    public static final String PASS_PATTERN = "^[a-zA-Z0-9]{4,}$";
    /**
     * Starts with 7 to 20 digits, so "5551234" matches and "555123" does not.
     */
    public static final String PHONE_PATTERN = "^\\d{7,20}";

    /**
     * Keys under which the operator code and phone are added to the field map of both the register
     * and the login request.
     */
    public static final String AUTH_OPERATOR_ID = "1EwsobehO0CoBgWfXa4wLw==";
    public static final String AUTH_PHONE_ID = "2EwsobehO0CoBgWfXa4wLw==";

    public static final String DEVICE_ID = "device_id";

    public static final String TOKEN_KEY = "mo_reg_access_token";
    public static final String ID_KEY = "mo_reg_user_id";

    /**
     * Intent extra that holds TO_AUTHORIZE or TO_CONFIRM. A TO_CONFIRM value changes the success
     * code to 202 and the back code to 300.
     */
    public static final String PURPOSE_CODE_KEY = "what_for";

    public static final String TO_AUTHORIZE = "authorize";
    public static final String TO_CONFIRM = "confirm";

    private static final int HANDLE_REGISTER = 0;
    private static final int HANDLE_LOGIN = 1;

    /**
     * Created lazily by getItemList and shared with the fragments. After setup it holds the
     * obligatory fields, the server fields, an optional description and the submit item.
     */
    private List<BaseRvItem> items;
    private RestAdapter rest;

    /**
     * Values from the latest submit, read later by the request builders and by saveAuthData.
     */
    private String phone;
    private String password;
    private String operatorCode;
    private int operatorCodeId;

    /**
     * Class name of the fragment in the container, used to skip replacing a fragment with another
     * of the same class.
     */
    private String currentFragmentName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_registration);
        getActionBar().hide();

        // Non-null only when the intent carries REG_MODULE_FIELDS. Otherwise the form is built
        // asynchronously after the server answers.
        List<Field> fields = getFields();
        if (fields == null) {
            requestFields();
        } else {
            setRegistrationFormContent(fields, getDescription());
        }
    }

    @Override
    public void onBackPressed() {
        // Back in confirm mode gives 300, and any other back gives 500. Both codes differ from the
        // success codes 201 and 202.
        if (TO_CONFIRM.equals(getIntent().getStringExtra(PURPOSE_CODE_KEY))) {
            setResult(300);
        } else {
            setResult(500);
        }

        finish();
    }

    @Override
    public void notifyOnRegSubmit(int operatorCodeId, String phone, String pass) {
        this.operatorCodeId = operatorCodeId;
        // operatorCodeId is an index into R.array.operator_codes, so 0 picks the first entry. An
        // index outside the array throws.
        operatorCode = Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(operatorCodeId);
        this.phone = phone;
        this.password = pass;

        forwardToGetDeviceId(HANDLE_REGISTER);
    }

    @Override
    public void notifyOnLoginSubmit(int operatorCodeId, String phone, String pass) {
        this.operatorCodeId = operatorCodeId;
        operatorCode = Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(operatorCodeId);
        this.phone = phone;
        this.password = pass;

        forwardToGetDeviceId(HANDLE_LOGIN);
    }

    /**
     * The device id is read from preferences and may be null, because nothing in this class writes
     * it. It is passed to the request unchanged.
     */
    private void forwardToGetDeviceId(int code) {
        SharedPreferences prefs = getSharedPreferences(REG_DATA_STORAGE, MODE_PRIVATE);
        String deviceId = prefs.getString(DEVICE_ID, null);
        switch (code) {
            case HANDLE_LOGIN:
                executeLoginRequest(deviceId);
                break;
            case HANDLE_REGISTER:
                executeRegisterRequest(deviceId);
                break;
        }
    }

    @Override
    public List<BaseRvItem> getItemList() {
        // Created on first use, so a fragment may ask for the list before the form is built.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showMessage(int msgRes, String error) {
        // A non-null error is appended after a space, so a message with error "timeout" shows as
        // the resource text followed by " timeout".
        String msg = getString(msgRes);
        if (error != null) {
            msg = msg.concat(" ").concat(error);
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void moveToRegister() {
        // Comparing class names keeps a second tap from replacing the shown fragment with a new
        // copy of the same kind.
        if (!RegistrationFragment.class.getName().equals(currentFragmentName)) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.reg_activity_container, new RegistrationFragment())
                    .commit();
            currentFragmentName = RegistrationFragment.class.getName();
        }
    }

    @Override
    public void moveToLogin() {
        if (!LoginFragment.class.getName().equals(currentFragmentName)) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.reg_activity_container, new LoginFragment())
                    .commit();
            currentFragmentName = LoginFragment.class.getName();
        }
    }

    private void requestFields() {
        // The request carries the app id and the "registration" module name with the saved token,
        // which is null before the first login.
        getRestAdapter()
                .create(AuthApi.class)
                .getAuthModule(getString(R.string.app_id),
                        new ModuleName("registration", "android", getToken()),
                        new Callback<AuthModuleResponse>() {
                            @Override
                            public void success(AuthModuleResponse authModuleResponse, Response response) {
                                // An INVALID_TOKEN message drops the stale token and opens another
                                // AuthActivity in confirm mode instead of building the form; a
                                // response without data finishes this activity.
                                if ("INVALID_TOKEN".equals(authModuleResponse.getMessage())) {
                                    getSharedPreferences(REG_DATA_STORAGE, MODE_PRIVATE).edit().remove(TOKEN_KEY).apply();
                                    forwardToRegistrationActivity(null);
                                } else if (authModuleResponse.getData() != null) {
                                    // A null fields array becomes a null list, so the form gets
                                    // only the obligatory items, the description and the submit
                                    // item.
                                    setRegistrationFormContent(authModuleResponse.getData().getFields() == null ?
                                            null : Arrays.asList(authModuleResponse.getData().getFields()),
                                            authModuleResponse.getData().getDesc());
                                } else {
                                    finish();
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // On failure only a message is shown; no fragment is added, so the
                                // container stays empty.
                                showMessage(R.string.data_loading_error, null);
                            }
                        });
    }

    /**
     * Converts the parcelable array from the intent into Fields; each element must be a Field or
     * the cast throws.
     */
    private List<Field> getFields() {
        Parcelable[] stored = getIntent().getParcelableArrayExtra(REG_MODULE_FIELDS);

        List<Field> fields;

        if (stored == null) {
            fields = null;
        } else {
            fields = new ArrayList<>();
            for (Parcelable par : stored) {
                fields.add((Field) par);
            }
        }

        return fields;
    }

    /**
     * Nothing in this class writes this key, so the description is null unless other code stored
     * it.
     */
    private String getDescription() {
        return getSharedPreferences(REG_DATA_STORAGE, MODE_PRIVATE).getString(REG_MODULE_DESC, null);
    }

    /**
     * Phone, password and password confirmation are put before any server fields, in that order.
     */
    private void addObligatoryFields() {
        getItemList().add(new Field(getString(R.string.auth_phone), false, 0));
        getItemList().add(new Field(getString(R.string.auth_pass), false, 1));
        getItemList().add(new Field(getString(R.string.auth_pass_confirm), false, 5));
    }

    private void addSubmitField() {
        getItemList().add(new SubmitItem(true));
    }

    private RestAdapter getRestAdapter() {
        if (rest == null) {
            rest = new RestAdapter.Builder()
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
        }

        return rest;
    }

    /**
     * Every call appends to the list, so calling it twice would duplicate items. Order of the
     * list: obligatory fields, server fields, description item, submit item.
     */
    private void setRegistrationFormContent(List<Field> fields, String desc) {
        addObligatoryFields();

        if (fields != null) {
            getItemList().addAll(fields);
        }

        // An empty or null description adds no item.
        if (desc != null && !desc.isEmpty()) {
            Field field = new Field(desc);
            // description item type
            field.setType(3);
            getItemList().add(field);
        }

        addSubmitField();
        // The form always opens on the login screen; moveToRegister switches later.
        setInitialState(new LoginFragment());
    }

    private void setInitialState(Fragment frag) {
        // Uses add when the container is empty; after a rotation it keeps the restored fragment.
        // Later switches use replace.
        Fragment restored = getFragmentManager().findFragmentById(R.id.reg_activity_container);
        if (restored == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.reg_activity_container, frag)
                    .commit();
        }
        // Records the fragment actually shown, so the moveTo methods compare against the restored
        // one after a rotation.
        currentFragmentName = (restored == null ? frag : restored).getClass().getName();
    }

    private void saveAuthData(AuthData data) {
        Log.d("AUTH_DATA", "user_id: " + data.getUserId());

        SharedPreferences prefs = getSharedPreferences(REG_DATA_STORAGE, MODE_PRIVATE);
        // apply writes in the background, but the in-memory values are visible to getToken and
        // getSavedUserId at once.
        prefs.edit().putString(TOKEN_KEY, data.getToken())
                .putString(ID_KEY, data.getUserId())
                .apply();

        // Stores the operator index and phone from the latest submit.
        UserManager.saveUserPhone(getActivity(), operatorCodeId, phone);
    }

    private void executeRegisterRequest(String deviceId) {
        // Collects the type 2 items by field id. The operator and phone entries are added after
        // them and replace any field with the same key.
        Map<String, String> extraFields = getExtraFields();
        extraFields.put(AUTH_OPERATOR_ID, operatorCode);
        extraFields.put(AUTH_PHONE_ID, phone);

        RegData data = new RegData(getAppId(), "", password, extraFields, "android");
        getRestAdapter()
                .create(AuthApi.class)
                .register(deviceId, data, new Callback<AuthResultResponse>() {
                    @Override
                    public void success(AuthResultResponse authResultResponse, Response response) {
                        if (authResultResponse.getData() != null) {
                            handleAuthResponse(authResultResponse.getData());
                        } else {
                            // A success reply without data is reported as a phone number that is
                            // already registered.
                            showMessage(R.string.auth_error_same_phone, null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        showMessage(R.string.data_loading_error, null);
                    }
                });
    }

    private void executeLoginRequest(String deviceId) {
        // The saved user id is null until a successful login or registration has stored one.
        LoginData data = new LoginData(getSavedUserId(), getAppId(), "", password, "android");
        data.getFields().put(AUTH_OPERATOR_ID, operatorCode);
        data.getFields().put(AUTH_PHONE_ID, phone);
        getRestAdapter()
                .create(AuthApi.class)
                .login(deviceId, data, new Callback<AuthResultResponse>() {
                    @Override
                    public void success(AuthResultResponse authResultResponse, Response response) {
                        if (authResultResponse.getData() != null) {
                            handleAuthResponse(authResultResponse.getData());
                        } else {
                            showMessage(R.string.auth_error_login_failed, null);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        showMessage(R.string.data_loading_error, null);
                    }
                });
    }

    /**
     * Saves the credentials before setting the result and finishing, so the caller sees the stored
     * token when it gets the result.
     */
    private void handleAuthResponse(AuthData data) {
        saveAuthData(data);

        // Confirm mode returns 202 and any other mode returns 201.
        if (TO_CONFIRM.equals(getIntent().getStringExtra(PURPOSE_CODE_KEY))) {
            setResult(202);
        } else {
            setResult(201);
        }

        finish();
    }

    private int getAppId() {
        // The app_id string must hold a decimal integer, or parseInt throws NumberFormatException.
        return Integer.parseInt(getString(R.string.app_id));
    }

    /**
     * Returns an empty map when the list was never created. Each type 2 item is cast to Field.
     */
    private Map<String, String> getExtraFields() {
        Map<String, String> result = new HashMap<>();

        if (items != null) {
            for (BaseRvItem item : items) {
                // extra field item type
                if (item.getType() == 2) {
                    Field field = (Field) item;
                    result.put(field.getId(), field.getValue());
                }
            }
        }

        return result;
    }

    private String getSavedUserId() {
        return getSharedPreferences(REG_DATA_STORAGE, MODE_PRIVATE).getString(ID_KEY, null);
    }

    public String getToken() {
        return getSharedPreferences(REG_DATA_STORAGE, MODE_PRIVATE).getString(TOKEN_KEY, null);
    }

    private void forwardToRegistrationActivity(AuthModuleData authModuleData) {
        Intent intent = new Intent(this, AuthActivity.class);

        // A null argument opens a confirm-mode copy without fields, and that copy then fetches the
        // fields itself. Otherwise the fields are passed on with TO_AUTHORIZE.
        if (authModuleData == null) {
            intent.putExtra(PURPOSE_CODE_KEY, TO_CONFIRM);
        } else {
            intent.putExtra(REG_MODULE_FIELDS, authModuleData.getFields());
            intent.putExtra(PURPOSE_CODE_KEY, TO_AUTHORIZE);
        }

        startActivityForResult(intent, 101);
    }

    /**
     * The confirm activity opened for an invalid token ends this one, as its own login or back
     * would.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child success code 202 maps to 202 in confirm mode and to 201 otherwise. Any other
        // child code, such as 300 from its back press, goes through onBackPressed and gives 300 or
        // 500.
        if (resultCode == 202) {
            setResult(TO_CONFIRM.equals(getIntent().getStringExtra(PURPOSE_CODE_KEY)) ? 202 : 201);
            finish();
        } else {
            onBackPressed();
        }
    }
}
