/*
 * Shows a Field's label in the description text view. setDesc stores the field and asks for a
 * rebind, and the data binding runtime then calls executeBindings, which copies the label into the
 * view. bind checks the root's tag before constructing.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.rest.Field;

/**
 * Binding of layout/item_reg_desc: the module's description text.
 */
public class ItemRegDescBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView regDescText;
    // variables
    @Nullable
    private Field mDesc;

    public ItemRegDescBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.regDescText = root.findViewById(R.id.reg_desc_text);
    }

    public void setDesc(@Nullable Field desc) {
        this.mDesc = desc;
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no field set, the text view keeps whatever text it showed before.
        if (mDesc != null) {
            BindingSupport.setText(regDescText, mDesc.getLabel());
        }
    }

    @NonNull
    public static ItemRegDescBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The data binding tag on the root marks it as this layout; any other view gets a
        // RuntimeException.
        if (!"layout/item_reg_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRegDescBinding(bindingComponent, view);
    }
}
