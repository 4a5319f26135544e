/*
 * Binds a phone field and its operator choice in both directions. setField stores the Field and
 * requests a rebind; executeBindings then passes the spinner and the field to
 * BindingSupport.setOperator and puts the label as hint and the value as text. Back from the
 * views, the spinner's selection listener stores the chosen position with
 * setSelectedOperatorIndex, and the text watcher stores the number with setValue. Both listeners
 * are added once in the constructor and read mField when they fire.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.rest.Field;

/**
 * Binding of layout/item_reg_phone: operator spinner two-way with selectedOperatorIndex, phone
 * two-way with the field's value.
 */
public class ItemRegPhoneBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Spinner regOperator;
    @NonNull
    public final EditText regPhone;
    // variables
    @Nullable
    private Field mField;

    public ItemRegPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.regOperator = root.findViewById(R.id.reg_operator);
        this.regPhone = root.findViewById(R.id.reg_phone);
        // inverse bindings
        this.regOperator.setOnItemSelectedListener(new BindingSupport.SelectionChange() {
            @Override
            void onChange(int position) {
                // The position is the spinner's item index; with no field set, the choice is
                // dropped.
                if (mField != null) {
                    mField.setSelectedOperatorIndex(position);
                }
            }
        });
        this.regPhone.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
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
            BindingSupport.setOperator(regOperator, field);
            regPhone.setHint(field.getLabel());
            // Only the number is text; the operator stays a separate index on the same field.
            BindingSupport.setText(regPhone, field.getValue());
        }
    }

    @NonNull
    public static ItemRegPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_reg_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRegPhoneBinding(bindingComponent, view);
    }
}
