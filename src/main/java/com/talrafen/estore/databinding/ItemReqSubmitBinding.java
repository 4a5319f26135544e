/*
 * Binds the registration form's last row. The three click listeners are attached once in the
 * constructor and read mClick and mSubmit when they fire, so setClick and setSubmit may come in
 * either order. setSubmit asks for a rebind, and executeBindings then shows the SubmitItem's
 * checked state on the consent box. setClick needs no rebind, since nothing shown depends on it.
 * bind checks the root's tag first.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.SubmitItem;

/**
 * Binding of layout/item_req_submit: the consent checkbox shows the SubmitItem and its clicks go
 * to onSpamCheck; submit and the login link go to the click listener.
 */
public class ItemReqSubmitBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CheckBox regConsent;
    @NonNull
    public final Button regSubmit;
    @NonNull
    public final TextView regToLogin;
    // variables
    @Nullable
    private SubmitItem mSubmit;
    @Nullable
    private AuthClickListener mClick;

    public ItemReqSubmitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        this.regConsent = root.findViewById(R.id.reg_consent);
        this.regSubmit = root.findViewById(R.id.reg_submit);
        this.regToLogin = root.findViewById(R.id.reg_to_login);
        // listeners
        this.regConsent.setOnClickListener(v -> {
            if (mClick != null) {
                // The checkbox has already flipped itself when this runs. The listener receives
                // the current SubmitItem, which is null if setSubmit was never called, and the box
                // takes the item's state again on the next rebind.
                mClick.onSpamCheck(v, mSubmit);
            }
        });
        this.regSubmit.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onSubmit(v);
            }
        });
        this.regToLogin.setOnClickListener(v -> {
            if (mClick != null) {
                // The login link is reported through onFormChange.
                mClick.onFormChange(v);
            }
        });
    }

    public void setSubmit(@Nullable SubmitItem submit) {
        this.mSubmit = submit;
        super.requestRebind();
    }

    public void setClick(@Nullable AuthClickListener click) {
        this.mClick = click;
    }

    @Override
    protected void executeBindings() {
        if (mSubmit != null) {
            regConsent.setChecked(mSubmit.isChecked());
        }
    }

    @NonNull
    public static ItemReqSubmitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_req_submit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemReqSubmitBinding(bindingComponent, view);
    }
}
