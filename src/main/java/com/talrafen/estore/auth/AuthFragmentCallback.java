/*
 * Connects the login and registration fragments to their host activity. Through it they report a
 * submit, share its form item list, switch between each other and show messages.
 */
package com.talrafen.estore.auth;

import android.app.Activity;

import com.talrafen.estore.auth.model.BaseRvItem;

import java.util.List;

public interface AuthFragmentCallback {
    /**
     * AuthActivity uses the first argument as an index into the operator_codes array, not as the
     * code itself.
     */
    void notifyOnRegSubmit(int operatorCode, String phone, String pass);

    void notifyOnLoginSubmit(int operatorCode, String phone, String pass);

    List<BaseRvItem> getItemList();

    void moveToRegister();

    void moveToLogin();

    /**
     * The message resource text is shown with the error appended after a space when the error is
     * non-null.
     */
    void showMessage(int msgRes, String error);

    Activity getActivity();
}
