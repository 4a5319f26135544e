/*
 * Wraps the inflated item_profile_save layout. The constructor finds the save button and wires its
 * click once. The listener given later through setClick is read at click time, so it can be set or
 * swapped after binding. There are no bound values, so executeBindings does nothing. bind refuses
 * any root whose tag is not the layout's own.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.ProfileClickListener;

/**
 * Binding of layout/item_profile_save: its button goes to onSave.
 */
public class ItemProfileSaveBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button profileSave;
    // variables
    @Nullable
    private ProfileClickListener mClick;

    public ItemProfileSaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.profileSave = root.findViewById(R.id.profile_save);
        // listeners
        this.profileSave.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onSave(v);
            }
        });
    }

    public void setClick(@Nullable ProfileClickListener click) {
        this.mClick = click;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ItemProfileSaveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_profile_save_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileSaveBinding(bindingComponent, view);
    }
}
