/*
 * A login form fragment. onCreateView creates a fresh LoginModel, binds it to the layout and
 * registers the fragment itself as the click handler. onSubmit checks the phone and password in
 * that model against format patterns. It then either shows a format error or hands operator, phone
 * and password to the host activity. The host is captured in onAttach and must implement
 * AuthFragmentCallback.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.LoginModel;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.databinding.FragmentLoginBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends Fragment implements AuthClickListener {

    private AuthFragmentCallback callback;
    private LoginModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        model = new LoginModel();
        FragmentLoginBinding binder = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        binder.setLogin(model);
        binder.setClick(this);
        return binder.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the host, because older platform versions call only the
        // Activity variant; a host that does not implement AuthFragmentCallback fails here with a
        // ClassCastException.
        callback = (AuthFragmentCallback) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (AuthFragmentCallback) activity;
    }

    @Override
    public void onSubmit(View view) {
        // Before attachment the callback is null and a submit is silently ignored.
        if(callback != null) {
            // matches() must cover the whole input, so the phone must be 7 to 20 digits only:
            // "5551234" passes, "555-1234" fails.
            if(!checkStringWithRegex(model.getPhone(), "^\\d{7,20}")) {
                callback.showMessage(R.string.auth_error_phone_format, null);
            } else if(!checkStringWithRegex(model.getPassword(), "^[a-zA-Z0-9]{4,}$")) {
                callback.showMessage(R.string.auth_error_pass_format, null);
            } else {
                callback.notifyOnLoginSubmit(model.getSelectedOperator(), model.getPhone(), model.getPassword());
            }
        }
    }

    private boolean checkStringWithRegex(String string, String regex) {

        // A null field counts as a mismatch, so an empty model reports the phone format error
        // first.
        if(string != null) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(string);
            return matcher.matches();
        } else {
            return false;
        }
    }

    @Override
    public void onFormChange(View view) {
        if(callback != null) {
            callback.moveToRegister();
        }
    }

    @Override
    public void onSpamCheck(View view, SubmitItem submitItem) {
    }

}
