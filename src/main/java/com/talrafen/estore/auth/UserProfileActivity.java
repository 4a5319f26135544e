/*
 * Shows and edits the signed-in user's profile. onCreate checks for a stored user id and token;
 * without them it opens AuthActivity, otherwise it wires the RecyclerView and a Retrofit API, then
 * loads the profile from the server. Rows are built in one shared list: dynamic fields from the
 * cached registration JSON first, then fixed phone, password, save and logout rows. The adapter
 * shows that list and dialogs edit its Field objects in place. onSave reads the list back and
 * sends it to the server. Logout removes the stored credentials and returns to MainActivity.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.adapter.RvProfileAdapter;
import com.talrafen.estore.auth.dialog.FieldChangeDialogFragment;
import com.talrafen.estore.auth.dialog.PassChangeDialogFragment;
import com.talrafen.estore.auth.listener.FieldChangeListener;
import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.rest.AuthModuleResponse;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.auth.rest.FieldsUpdateRequest;
import com.talrafen.estore.auth.rest.Password;
import com.talrafen.estore.auth.rest.RegFields;
import com.talrafen.estore.auth.rest.RegFieldsResponse;
import com.talrafen.estore.auth.rest.UserData;
import com.talrafen.estore.auth.rest.UserProfileApi;
import com.talrafen.estore.base.UserManager;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.push.MoPush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileActivity extends Activity implements ProfileClickListener, FieldChangeListener {

    private static final String LOGOUT_VALUE = "true";
    public static final String LOGOUT_KEY = "logout";

    private UserProfileApi api;

    private List<Field> fieldList;

    private RvProfileAdapter adapter;

    private String id;
    private String token;
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        //system/device resources for android
        int up_id = Resources.getSystem().getIdentifier("up", "id", "android");

        // getIdentifier returns 0 when the platform has no "up" id, so the guard avoids looking up
        // id 0 and a missing view.
        if (up_id > 0 && findViewById(up_id) != null) {
            ImageView up = (ImageView) findViewById(up_id);
            up.setPadding(getResources().getInteger(R.integer.actionbar_btn_back_padding_left),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_top),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_right),
                    getResources().getInteger(R.integer.actionbar_btn_back_padding_bottom));
        }
        setContentView(R.layout.activity_profile);

        // The layout is set before this check, so it is inflated even when the user is sent to
        // registration.
        if (!isAuthorized())
            forwardToRegistrationActivity();
        else
            setContent();
    }

    private void setContent() {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.profile_recycler);
        // The adapter wraps the lazily created fieldList, so rows appended later by addItems
        // appear without replacing the adapter.
        recycler.setAdapter(getAdapter());
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.mobile_url))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

        api = restAdapter.create(UserProfileApi.class);

        SharedPreferences sharedPref = getSharedPreferences("mo_reg_xml",  MODE_PRIVATE);

        // The "none" defaults only apply if the keys are absent, which isAuthorized has just ruled
        // out.
        id = sharedPref.getString("mo_reg_user_id", "none");
        token = sharedPref.getString("mo_reg_access_token", "none");
        appId = getString(R.string.app_id);

        Log.d("USER_DATA", "id: " + id);

        initContent();
    }

    private void initContent () {
        // The request is asynchronous and the list stays empty until it answers. An error flag
        // from the server sends the user to registration, while a network failure is only logged.
        api.getUserProfileFields(appId, new UserData(token), new Callback<RegFieldsResponse>() {
            @Override
            public void success(RegFieldsResponse regFieldsResponse, Response response) {
                if (regFieldsResponse.getErr()) {
                    Log.e("ERROR_MESSAGE", String.valueOf(regFieldsResponse.getMessage()));
                    forwardToRegistrationActivity();
                } else {
                    RegFields model = regFieldsResponse.getData();
                    // Dynamic rows are added only for a non-empty value map and always before the
                    // static rows. The final order is therefore dynamic fields, phone, password,
                    // save, logout.
                    if(model.getFields() != null && !model.getFields().isEmpty()){
                        setDynamicFields(model.getFields());
                    }
                    setStaticFields(model.getEmail());
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Log.e("CONTENT", "FAILURE");
            }
        });
    }

    private void setStaticFields(String email) {
        // Phone and operator index come from local storage through UserManager, not from the
        // server response.
        int op_id = UserManager.getUserPhoneOPeratorID(this);
        String phone = UserManager.getUserPhone(this);
        Field phoneField = new Field(getString(R.string.auth_phone), false, 0);
        phoneField.setSelectedOperatorIndex(op_id);
        phoneField.setValue(phone);
        Field passField = new Field(getString(R.string.auth_pass), false, 1);
        passField.setValue(getString(R.string.auth_pass_change));
        Field save = new Field();
        save.setType(6);
        Field logout = new Field();
        logout.setType(5);
        addItems(phoneField, passField, save, logout);
    }

    private void setDynamicFields(Map<String, String> fields) {
        // Field definitions come from the cached registration JSON and values from the server map
        // by field id. An id missing from the map leaves a null value; with no cached definitions
        // no dynamic rows are added.
        Field[] array = getUserFields();
        if (array == null) return;
        for (Field field : array) {
            String value = fields.get(field.getId());
            field.setValue(value);
            // Every dynamic row is forced to type 2, so onFieldChangeClick opens the generic field
            // dialog for it.
            field.setType(2);
        }
        addItems(array);
    }

    private List<Field> getFieldList() {
        if (fieldList == null) {
            fieldList = new ArrayList<>();
        }
        return fieldList;
    }

    private RvProfileAdapter getAdapter() {
        if (adapter == null)
            adapter = new RvProfileAdapter(getFieldList(), this);
        return adapter;
    }

    /**
     * Only appends and never clears; each change redraws the whole list.
     */
    private void addItems (Field... fields) {
        List<Field> list = getFieldList();
        list.addAll(Arrays.asList(fields));
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFieldChangeClick(View v, Field field) {
        // Dispatch is by row type: 1 opens the password dialog, 0 and 2 open the field dialog, and
        // other types such as the save (6) and logout (5) rows do nothing here.
        if (field.getType() == 1) {
            openPassChangeDialog();
        } else if (field.getType() == 2 || field.getType() == 0) {
            openFieldChangeDialog(v, field);
        }
    }

    @Override
    public void onSave(View v) {
        String operatorCode = null;
        String phone = null;

        // If several rows have type 0, the last one wins. The selected index is a position in
        // R.array.operator_codes, so the operator list and that array must stay in the same order;
        // with no operator selected (-1) no code is sent.
        for(Field f: fieldList){
            if(f.getType() == 0){
                operatorCode = f.getSelectedOperatorIndex() == -1 ? null
                        : Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(f.getSelectedOperatorIndex());
                phone = f.getValue();
            }
        }
        // The request carries id, token, the whole row list and the phone values found above.
        // Local phone data is updated only after the server reports no error.
        api.updateFields(appId, FieldsUpdateRequest.buildFromData(id, token, fieldList, operatorCode,phone), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if (!baseResponse.getErr()) {

                    showMessage(getString(R.string.profile_fields_saved));
                    saveUserPhoneChanges();
                } else {
                    showMessage(getString(R.string.profile_fields_not_saved));
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Log.e("FIELDS_UPDATE_ERROR", String.valueOf(error.getMessage()));
                showMessage(getString(R.string.profile_fields_not_saved));
            }
        });
    }

    public void saveUserPhoneChanges(){
        // Starting at 0 means that with no type-0 row the phone stays null and nothing is stored.
        // For a row with index 2 and "5551234", saveUserPhone receives 2 and "5551234".
        int opId = 0;
        String phone = null;
        for(Field f: fieldList){
            if(f.getType() == 0){
                opId = f.getSelectedOperatorIndex();
                phone = f.getValue();
            }
        }
        if(opId!=-1&&phone!=null){
            UserManager.saveUserPhone(this, opId,phone);
        }
    }

    private void openFieldChangeDialog(View correspondingView, Field field) {
        FieldChangeDialogFragment dialog = new FieldChangeDialogFragment();
        // The dialog receives the same Field instance held in fieldList, so its edit is what
        // onSave later sends. The clicked view must be a TextView or the cast below fails.
        dialog.setFieldModel(field);
        dialog.setCallback(this);
        dialog.setCorrespondingView((TextView)correspondingView);
        dialog.show(getFragmentManager(), "field_dialog");
    }

    private void openPassChangeDialog() {
        // The password request is prefilled with the stored id and token, and the dialog passes it
        // back through onPasswordChanged.
        Password model = new Password();
        model.setUserId(id);
        model.setToken(token);
        model.setPlatform("android");
        PassChangeDialogFragment dialog = new PassChangeDialogFragment();
        dialog.setPasswordModel(model);
        dialog.setConfirmListener(this);
        dialog.show(getFragmentManager(), "pass_dialog");
    }

    @Override
    public void onPasswordChanged(Password password) {
        // The outcome is only reported as a toast; no local state changes.
        api.changePassword(appId, password, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if (!baseResponse.getErr()) {
                    showMessage(getString(R.string.profile_pass_changed));
                } else {
                    showMessage(getString(R.string.profile_pass_not_changed));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("PASSWORD_ERROR", String.valueOf(error.getMessage()));
                showMessage(getString(R.string.profile_pass_not_changed));
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void forwardToRegistrationActivity() {
        Intent intent = new Intent(this, AuthActivity.class);
        intent.putExtra("what_for", "confirm");
        // onActivityResult ignores this request code and reacts only to result codes.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results 202 and 300 close this screen. Any other result leaves it open, and if
        // setContent never ran the list and API stay unset.
        switch (resultCode) {
            case 202:
                finish();
                break;
            case 300:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public void onLogout(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("mo_reg_xml", MODE_PRIVATE);
        // Removing both keys makes isAuthorized false on the next start; the cached "reg_fields"
        // entry is kept.
        sharedPreferences.edit().remove("mo_reg_user_id").remove("mo_reg_access_token").apply();
        MoPush.getInstance().unSubscribeFromIndividual();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity below this one, and the "logout" extra set to
        // "true" lets it react to the sign-out.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LOGOUT_KEY, LOGOUT_VALUE);
        startActivity(intent);
        finish();
    }

    public boolean isAuthorized() {
        SharedPreferences sharedPreferences = getSharedPreferences("mo_reg_xml", MODE_PRIVATE);
        // Only the presence of both keys is checked, not their values.
        if (sharedPreferences.contains("mo_reg_user_id") && sharedPreferences.contains("mo_reg_access_token"))
            return true;
        return false;
    }

    public Field[] getUserFields() {
        SharedPreferences sharedPreferences = getSharedPreferences("mo_reg_xml", MODE_PRIVATE);
        // The cache holds a whole AuthModuleResponse JSON under "reg_fields"; with no entry the
        // method returns null. Each call parses new Field objects, and malformed JSON makes Gson
        // throw.
        String fields = sharedPreferences.getString("reg_fields", null);
        Field[] array = null;
        if (fields != null)
            array = new Gson().fromJson(fields, AuthModuleResponse.class).getData().getFields();
        return array;
    }

}
