/*
 * Edits one profile field on a working copy built in onCreateView from the model's label, type,
 * value and operator index. setFieldModel, setCallback and setCorrespondingView must all be called
 * before the dialog is shown, because onCreateView reads the model and onConfirm uses all three. A
 * phone field that fails PHONE_PATTERN shows an error and leaves the dialog open. Otherwise the
 * value and operator index are copied back and the row text is refreshed through getShownValue.
 */
package com.talrafen.estore.auth.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.AuthActivity;
import com.talrafen.estore.auth.listener.FieldChangeListener;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.databinding.FragmentProfileDialogFieldBinding;

/**
 * Edits one profile field on a copy; OK writes the value into the field and its row. Nothing is
 * sent until the profile is saved.
 */
public class FieldChangeDialogFragment extends DialogFragment {

    private Field fieldModel;
    private Field edited;
    private FieldChangeListener callback;
    private TextView correspondingView;

    public void setFieldModel(Field fieldModel) {
        this.fieldModel = fieldModel;
    }

    public void setCallback(FieldChangeListener callback) {
        this.callback = callback;
    }

    public void setCorrespondingView(TextView correspondingView) {
        this.correspondingView = correspondingView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The copy is rebuilt from the model whenever the view is recreated, so unconfirmed edits
        // are lost on recreation.
        edited = new Field(fieldModel.getLabel(), false, fieldModel.getType());
        edited.setValue(fieldModel.getValue());
        edited.setSelectedOperatorIndex(fieldModel.getSelectedOperatorIndex());

        FragmentProfileDialogFieldBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_profile_dialog_field, container, false);
        binding.setField(edited);
        binding.profileDialogOk.setOnClickListener(v -> onConfirm());
        binding.profileDialogCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private void onConfirm() {
        String value = edited.getValue();
        // Only type 0 is validated; any other type is written back exactly as entered.
        if (edited.getType() == 0 && !StringUtils.matches(value, AuthActivity.PHONE_PATTERN)) {
            callback.showMessage(getString(R.string.auth_error_phone_format));
            return;
        }
        fieldModel.setValue(value);
        fieldModel.setSelectedOperatorIndex(edited.getSelectedOperatorIndex());
        // Sets the row text directly, because the row is not rebound from the model here.
        correspondingView.setText(fieldModel.getShownValue(getResources()));
        dismiss();
    }
}
