/*
 * Binds one editable form field in both directions. setField stores the Field and requests a
 * rebind; executeBindings then chooses the input type and sets the hint and the text from the
 * field. In the other direction, the text watcher added in the constructor writes every edit back
 * with setValue, so the Field holds what the user typed. bind checks the root's tag first.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.rest.Field;

/**
 * Binding of layout/item_reg_edit_text: the field's label as hint, its value two-way; password
 * input for the password (1) and confirmation (5) fields.
 */
public class ItemRegEditTextBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText regFieldValue;
    // variables
    @Nullable
    private Field mField;

    public ItemRegEditTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.regFieldValue = root.findViewById(R.id.reg_field_value);
        // inverse bindings
        this.regFieldValue.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                // Edits made while no field is set are not stored anywhere.
                if (mField != null) {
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
            // Example: a field of type 5 gets text plus the password variation, so its characters
            // are masked, while a field of type 2 gets plain text.
            boolean password = field.getType() == 1 || field.getType() == 5;
            regFieldValue.setInputType(password
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT);
            regFieldValue.setHint(field.getLabel());
            // The text comes from the field's value, so rebinding a field restores what was typed
            // into it before.
            BindingSupport.setText(regFieldValue, field.getValue());
        }
    }

    @NonNull
    public static ItemRegEditTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_reg_edit_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRegEditTextBinding(bindingComponent, view);
    }
}
