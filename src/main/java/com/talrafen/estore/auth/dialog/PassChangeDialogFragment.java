/*
 * Checks a password change and hands it on. The caller's Password object is bound to the layout
 * itself, not a copy, and onConfirm reads the entered values back from that object.
 * setPasswordModel and setConfirmListener must be called before the dialog is shown.
 */
package com.talrafen.estore.auth.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.listener.FieldChangeListener;
import com.talrafen.estore.auth.rest.Password;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.databinding.FragmentProfileDialogPasswordBinding;

/**
 * Asks for the old password and the new one twice; a valid entry goes to the listener.
 */
public class PassChangeDialogFragment extends DialogFragment {

    private Password passwordModel;
    private FieldChangeListener listener;

    public void setPasswordModel(Password passwordModel) {
        this.passwordModel = passwordModel;
    }

    public void setConfirmListener(FieldChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentProfileDialogPasswordBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_profile_dialog_password, container, false);
        binding.setPassword(passwordModel);
        binding.profilePassOk.setOnClickListener(v -> onConfirm());
        binding.profilePassCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private void onConfirm() {
        // The old and new passwords must both match PASS_PATTERN before the new one is compared
        // with the confirmation, so a format error hides a mismatch.
        if (!StringUtils.matches(passwordModel.getOldPassword(), AuthActivity.PASS_PATTERN)
                || !StringUtils.matches(passwordModel.getNewPassword(), AuthActivity.PASS_PATTERN)) {
            listener.showMessage(getString(R.string.auth_error_pass_format));
        } else if (!passwordModel.getNewPassword().equals(passwordModel.getConfirmPassword())) {
            listener.showMessage(getString(R.string.auth_error_pass_mismatch));
        } else {
            // On success the same bound object goes to the listener; on any failure the dialog
            // stays open.
            listener.onPasswordChanged(passwordModel);
            dismiss();
        }
    }
}
