/*
 * Binds a single logout button that forwards clicks to the ProfileClickListener's onLogout; there
 * is no model, so executeBindings has nothing to copy.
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
 * Binding of layout/item_profile_logout: its button goes to onLogout.
 */
public class ItemProfileLogoutBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button profileLogout;
    // variables
    @Nullable
    private ProfileClickListener mClick;

    public ItemProfileLogoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.profileLogout = root.findViewById(R.id.profile_logout);
        // listeners
        this.profileLogout.setOnClickListener(v -> {
            // A click before setClick is ignored, because the listener is looked up on each click.
            if (mClick != null) {
                mClick.onLogout(v);
            }
        });
    }

    public void setClick(@Nullable ProfileClickListener click) {
        // Not followed by requestRebind, since no view shows the listener.
        this.mClick = click;
    }

    /**
     * Empty because the layout has no bound values; rebinds change nothing.
     */
    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ItemProfileLogoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires this layout's tag on the root; otherwise it throws a RuntimeException that
        // includes the tag found.
        if (!"layout/item_profile_logout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileLogoutBinding(bindingComponent, view);
    }
}
