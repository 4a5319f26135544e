/*
 * Both profile dialogs report errors through showMessage; only the password dialog calls
 * onPasswordChanged.
 */
package com.talrafen.estore.auth.listener;

import com.talrafen.estore.auth.rest.Password;

/**
 * Host of the profile dialogs: gets the confirmed password change and shows their messages.
 */
public interface FieldChangeListener
{
    void onPasswordChanged(Password password);
    void showMessage(String message);
}
