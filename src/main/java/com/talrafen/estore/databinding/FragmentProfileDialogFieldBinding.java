/*
 * Binds one editable profile Field in a dialog. executeBindings shows the operator spinner only
 * for type 0 and fills the label and value. The constructor's listeners copy edits and spinner
 * choices back into mField. The OK and Cancel buttons get no listener in this class.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.rest.Field;

/**
 * Binding of layout/fragment_profile_dialog_field: the field's label, its value two-way, and for
 * the phone (type 0) the operator spinner two-way with selectedOperatorIndex.
 */
public class FragmentProfileDialogFieldBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView profileDialogLabel;
    @NonNull
    public final Spinner profileDialogOperator;
    @NonNull
    public final EditText profileDialogValue;
    @NonNull
    public final Button profileDialogOk;
    @NonNull
    public final Button profileDialogCancel;
    // variables
    @Nullable
    private Field mField;

    public FragmentProfileDialogFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.profileDialogLabel = root.findViewById(R.id.profile_dialog_label);
        this.profileDialogOperator = root.findViewById(R.id.profile_dialog_operator);
        this.profileDialogValue = root.findViewById(R.id.profile_dialog_value);
        this.profileDialogOk = root.findViewById(R.id.profile_dialog_ok);
        this.profileDialogCancel = root.findViewById(R.id.profile_dialog_cancel);
        // inverse bindings
        this.profileDialogOperator.setOnItemSelectedListener(new BindingSupport.SelectionChange() {
            @Override
            void onChange(int position) {
                // Spinner choices are stored only for type 0; for other types the spinner is
                // hidden and its events are ignored.
                if (mField != null && mField.getType() == 0) {
                    mField.setSelectedOperatorIndex(position);
                }
            }
        });
        this.profileDialogValue.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                if (mField != null) {
                    // The Field is changed in place as the user types, and nothing in this class
                    // restores its old value.
                    mField.setValue(text);
                }
            }
        });
    }

    public void setField(@Nullable Field field) {
        this.mField = field;
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Field field = mField;
        if (field != null) {
            // Type 0 shows the spinner. Any other type, such as 2, hides it with GONE, so it takes
            // no space.
            boolean phone = field.getType() == 0;
            profileDialogOperator.setVisibility(phone ? View.VISIBLE : View.GONE);
            if (phone) {
                // For a field with index -1, the field takes the spinner's current position, and
                // the spinner does not move.
                BindingSupport.setOperator(profileDialogOperator, field);
            }
            BindingSupport.setText(profileDialogLabel, field.getLabel());
            BindingSupport.setText(profileDialogValue, field.getValue());
        }
    }

    @NonNull
    public static FragmentProfileDialogFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from this layout, recognized by its tag.
        if (!"layout/fragment_profile_dialog_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileDialogFieldBinding(bindingComponent, view);
    }
}
