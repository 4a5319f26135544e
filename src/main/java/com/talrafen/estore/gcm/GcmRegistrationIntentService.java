/*
 * Gets the device's instance ID token and sends it to the push server, either as a new
 * registration or as an update of one made before. onHandleIntent reads the action extra and the
 * token, then sendRegistrationToken picks the call. The server's reply comes back through success,
 * which stores the returned id in default shared preferences under KEY_GCM_ID. An update sends
 * that stored id, so a registration has to succeed before an update can name its record.
 */
package com.talrafen.estore.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.talrafen.estore.BuildConfig;
import com.talrafen.estore.R;
import com.talrafen.estore.gcm.rest.AppServerRegistrationResponse;
import com.talrafen.estore.gcm.rest.GcmAppServerApi;
import com.talrafen.estore.gcm.rest.GcmRegistrationRequest;
import com.talrafen.estore.gcm.rest.GcmUpdateRequest;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GcmRegistrationIntentService extends IntentService implements Callback<AppServerRegistrationResponse>{

    public static final String ACTION = "action";
    public static final String DO_REG = "reg_new";
    public static final String DO_UPD = "reg_upd";
    public static final String KEY_TOKEN_SENT = "Token_Sent";
    public static final String KEY_GCM_ID = "GCM_ID";

    private static final String TAG = "Reg_Intent";

    /**
     * Set at the start of each intent so that success can write to it when the reply arrives.
     */
    private SharedPreferences mPreferences;

    public GcmRegistrationIntentService() {
        super("GcmRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // The token is requested for the sender in BuildConfig.SERVER_ID with the GCM scope;
            // if it cannot be fetched, nothing is sent and only a warning is logged.
            sendRegistrationToken(intent.getStringExtra(ACTION), InstanceID.getInstance(this).getToken(BuildConfig.SERVER_ID, "GCM"));
        } catch (IOException e) {
            Log.w(TAG, "No instance id token", e);
        }
    }

    private void sendRegistrationToken(String action, String token) {
        RestAdapter dataRestAdapter = new RestAdapter.Builder()
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.push_url))
                .build();

        GcmAppServerApi gcmAppServerApi = dataRestAdapter.create(GcmAppServerApi.class);

        if (action.contentEquals(DO_REG)){
            GcmRegistrationRequest registrationRequest = new GcmRegistrationRequest();
            registrationRequest.setGcmId(token);
            gcmAppServerApi.addRegistration(registrationRequest,getString(R.string.user_id),getString(R.string.app_id) , this);
        }
        if (action.contentEquals(DO_UPD)){
            GcmUpdateRequest updateRequest = new GcmUpdateRequest();
            // Without an earlier successful registration no id is stored, and null is sent.
            updateRequest.setId(mPreferences.getString(KEY_GCM_ID,null));
            updateRequest.setGcmId(token);
            gcmAppServerApi.updateRegistration(updateRequest, this);
        }
    }

    @Override
    public void success(AppServerRegistrationResponse appServerRegistrationResponse, Response response) {

        String id = appServerRegistrationResponse.getId();
        Log.i(TAG, "Pusher ID: " + id);
        // apply writes in the background; this id is what later update requests identify the
        // record with.
        mPreferences.edit().putString(KEY_GCM_ID, id).apply();
    }

    @Override
    public void failure(RetrofitError error) {
        Log.w(TAG, "Retrofit error", error);
    }
}
