/*
 * Shows the callback screen. onCreate checks connectivity, binds the form views and asks the
 * server for the callback module, then success shows its description. An INVALID_TOKEN error opens
 * AuthActivity, and its result code decides what happens next: 202 reloads the module and 300
 * closes the screen. sendRequest posts the name, phone and comment as a mail request and closes
 * the activity once it is sent. The static token field is shared by every instance and is written
 * only from getToken's background task.
 */
package com.talrafen.estore.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.rest.AuthModuleData;
import com.talrafen.estore.callback.rest.CallbackApi;
import com.talrafen.estore.callback.rest.MailApi;
import com.talrafen.estore.callback.rest.models.data.CallbackResponse;
import com.talrafen.estore.callback.rest.models.mail.MailSendRequest;
import com.talrafen.estore.callback.rest.models.mail.MailSendResponse;
import com.talrafen.estore.main.ModuleName;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallbackActivity extends Activity implements Callback<CallbackResponse> {

    /**
     * Static, so its value outlives any one activity instance and is seen by all of them.
     */
    protected static String token = null;


    /**
     * Filled by ButterKnife.bind in onCreate. They stay null when the network-error layout is
     * shown instead.
     */
    @BindView(R.id.callback_desc)
    TextView mDesc;
    @BindView(R.id.cb_name)
    EditText mName;
    @BindView(R.id.cb_tel)
    EditText mPhone;
    @BindView(R.id.cb_comment)
    EditText mComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent drawable hides the action bar icon while keeping its place.
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        // getIdentifier returns 0 when the platform has no "up" id, so padding is applied only
        // when it and its view exist.
        final int backId = Resources.getSystem().getIdentifier("up", "id", "android");
        if (backId > 0 && findViewById(backId) != null) {
            ImageView image = (ImageView) findViewById(backId);
            image.setPadding(getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom));
        }

        setContentView(R.layout.activity_callback);
        // The returned value is not used here.
        getToken();

            // When offline, the error layout replaces the form, and neither bind nor setContent
            // runs.
            if (!isOnline()) {
                setContentView(R.layout.activity_net_error);
            } else {

                String title = getIntent().getStringExtra("activity_name");
                if (title != null) {
                    setTitle(title);
                }

                // Must run after setContentView(R.layout.activity_callback) and before setContent,
                // because success writes to mDesc.
                ButterKnife.bind(this);
                setContent();
            }

    }

    private void setContent() {

        // the request body carries the user token, so it is not logged
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.mobile_url))
                .build();

        CallbackApi callbackApi = restAdapter.create(CallbackApi.class);
        // getUserToken returns null when the user has no saved token, and that null goes into
        // ModuleName unchanged.
        callbackApi.getCallbackModule(getString(R.string.app_id), new ModuleName("callback", "android", getUserToken()), this);

    }

    @Override
    public void success(CallbackResponse callbackResponse, Response response) {
        // err true means the server rejected the request. Only then is the message checked for
        // INVALID_TOKEN.
        Boolean err = callbackResponse.getErr();
        if (!err) {
            mDesc.setText(callbackResponse.getData().getDesc());
            mDesc.setVisibility(View.VISIBLE);
        } else {
            mDesc.setVisibility(View.GONE);
            if ("INVALID_TOKEN".equals(callbackResponse.getMessage())) {
                // A null argument makes forwardToRegistrationActivity send "what_for" = "confirm".
                forwardToRegistrationActivity(null);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Network or parse failures only hide the description. No retry is made.
        Log.e("callback", "retrofit error");
        mDesc.setVisibility(View.GONE);
    }

    public String getToken() {
        // the task is created but never executed, so the cached token is returned as is
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                // Stays "" if the request throws, so onPostExecute then gets an empty string.
                String resultJson = "";
                String resDataLen = "";

                try {
                    URL url = new URL("https://app-backend.example/api/application");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-Type", "application/json");

                    InputStream inStream = urlConnection.getInputStream();
                    StringBuffer buffer = new StringBuffer();
                    reader = new BufferedReader(new InputStreamReader(inStream));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    resultJson = buffer.toString(); //Весь json ответ!!!
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                // Logs only the length of the response, not its content.
                Log.d("Json Ansver: ", "length " + resultJson.length());

                return resultJson;
            }

            @Override
            protected void onPostExecute(String strJson) {
                super.onPostExecute(strJson);
                try {
                    // An empty or malformed body throws JSONException here. It is caught, and the
                    // old static token is kept.
                    JSONObject dataJsonObj = new JSONObject(strJson);
                    JSONObject data = dataJsonObj.getJSONObject("data");
                    String token = data.getString("token");   //Получаем token из json ответа

                    // Writes the class-wide field, not a local value.
                    CallbackActivity.token = token;
                } catch (JSONException exep) {
                    Log.d("Json Ansver: ", "Ошибка Json запроса!");
                }
            }
        };
        return CallbackActivity.token;  //отдаем token
    }

    public String getUserToken() {
        // Reads the access token saved under "mo_reg_xml"/"mo_reg_access_token", or null if none
        // exists.
        SharedPreferences preferences = getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);
        String userToken = preferences.getString("mo_reg_access_token", null);

        return userToken;
    }


    /**
     * Bound to the send button. name and phone are required, and comment may be empty.
     */
    public void sendRequest(final View view) {
        JsonObject contentObj = new JsonObject();
        contentObj.addProperty("name", mName.getText().toString());
        contentObj.addProperty("phone", mPhone.getText().toString());
        contentObj.addProperty("comment", mComment.getText().toString());

        if (!contentObj.get("name").getAsString().isEmpty() && !contentObj.get("phone").getAsString().isEmpty()) {
            MailSendRequest mailSendRequest = new MailSendRequest(EstoreApplication.getAppEmail(), getString(R.string.app_name), "SAMPLE VENDOR", contentObj);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            // Disabled before sending so the user cannot submit twice. It is re-enabled only on
            // failure, because success closes the activity.
            view.setEnabled(false);

            MailApi mailApi = restAdapter.create(MailApi.class);
            mailApi.sendMail(getString(R.string.app_id), mailSendRequest, new Callback<MailSendResponse>() {
                @Override
                public void success(MailSendResponse mailSendResponse, Response response) {
                    Toast.makeText(getApplicationContext(), getString(R.string.messqge_sent), Toast.LENGTH_SHORT).show();
                    CallbackActivity.this.finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(getApplicationContext(), getString(R.string.message_not_sent), Toast.LENGTH_SHORT).show();
                    view.setEnabled(true);
                }
            });

        } else {
            Toast.makeText(this, getString(R.string.required_field), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network. Otherwise the network must be connected
        // or connecting.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * A null argument opens AuthActivity in "confirm" mode. Otherwise the fields are passed along
     * in "authorize" mode.
     */
    private void forwardToRegistrationActivity(AuthModuleData fields) {
        Intent intentRegister = new Intent(this, AuthActivity.class);
        if (fields == null) {
            intentRegister.putExtra("what_for", "confirm");
        } else {
            intentRegister.putExtra("reg_fields", fields.getFields());
            intentRegister.putExtra("what_for", "authorize");
        }
        // The 101 request code is not checked in onActivityResult, which switches only on
        // resultCode.
        startActivityForResult(intentRegister, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 202 re-requests the module, for example after a new token is saved, and 300 closes this
        // screen. Any other code leaves the screen as it is.
        switch (resultCode) {
            case 202: {
                setContent();
                break;
            }

            case 300: {
                finish();
                break;
            }
        }
    }
}
