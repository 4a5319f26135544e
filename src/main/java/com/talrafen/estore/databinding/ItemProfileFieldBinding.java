/*
 * Shows one profile field as a row and sends taps on its value to a ProfileClickListener. The
 * label comes straight from the Field, and the value comes from getShownValue with the root's
 * Resources. Nothing flows back from these views into the Field.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.rest.Field;

/**
 * Binding of layout/item_profile_field: label and value of a profile field; a click on the value
 * goes to onFieldChangeClick with that TextView.
 */
public class ItemProfileFieldBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView profileFieldLabel;
    @NonNull
    public final TextView profileFieldValue;
    // variables
    @Nullable
    private Field mField;
    @Nullable
    private ProfileClickListener mClick;

    public ItemProfileFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.profileFieldLabel = root.findViewById(R.id.profile_field_label);
        this.profileFieldValue = root.findViewById(R.id.profile_field_value);
        // listeners
        this.profileFieldValue.setOnClickListener(v -> {
            if (mClick != null) {
                // Passes the field current at click time, which is null if none has been set yet.
                mClick.onFieldChangeClick(v, mField);
            }
        });
    }

    public void setField(@Nullable Field field) {
        this.mField = field;
        super.requestRebind();
    }

    public void setClick(@Nullable ProfileClickListener click) {
        // No rebind is needed; the listener is read only when a click happens.
        this.mClick = click;
    }

    @Override
    protected void executeBindings() {
        Field field = mField;
        if (field != null) {
            BindingSupport.setText(profileFieldLabel, field.getLabel());
            // Shows getShownValue rather than getValue, so the row can display text that differs
            // from the stored value.
            BindingSupport.setText(profileFieldValue, field.getShownValue(getRoot().getResources()));
        }
    }

    @NonNull
    public static ItemProfileFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag marks this layout.
        if (!"layout/item_profile_field_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileFieldBinding(bindingComponent, view);
    }
}
