/*
 * Keeps three password inputs and a Password model in step. setPassword stores the model and
 * requests a rebind. executeBindings then writes the model's three strings into the inputs, and
 * the watchers added in the constructor write each edit back through the matching setter. OK and
 * Cancel are only looked up; this class attaches no click handling.
 */
package com.talrafen.estore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.rest.Password;

/**
 * Binding of layout/fragment_profile_dialog_password: old, new and confirmed password two-way with
 * the Password model.
 */
public class FragmentProfileDialogPasswordBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText profilePassOld;
    @NonNull
    public final EditText profilePassNew;
    @NonNull
    public final EditText profilePassConfirm;
    @NonNull
    public final Button profilePassOk;
    @NonNull
    public final Button profilePassCancel;
    // variables
    @Nullable
    private Password mPassword;

    public FragmentProfileDialogPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        // A missing id leaves a field null, and the addTextChangedListener calls below then throw
        // NullPointerException.
        this.profilePassOld = root.findViewById(R.id.profile_pass_old);
        this.profilePassNew = root.findViewById(R.id.profile_pass_new);
        this.profilePassConfirm = root.findViewById(R.id.profile_pass_confirm);
        this.profilePassOk = root.findViewById(R.id.profile_pass_ok);
        this.profilePassCancel = root.findViewById(R.id.profile_pass_cancel);
        // inverse bindings
        this.profilePassOld.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                // Typing before a model is set changes only the view; the next rebind overwrites
                // it with the model's text unless the two match.
                if (mPassword != null) {
                    mPassword.setOldPassword(text);
                }
            }
        });
        this.profilePassNew.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                if (mPassword != null) {
                    mPassword.setNewPassword(text);
                }
            }
        });
        this.profilePassConfirm.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                // The confirm text is stored apart from the new password; nothing here compares
                // them.
                if (mPassword != null) {
                    mPassword.setConfirmPassword(text);
                }
            }
        });
    }

    public void setPassword(@Nullable Password password) {
        this.mPassword = password;
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Password password = mPassword;
        // A null model leaves the inputs as they are.
        if (password != null) {
            // setText skips equal text, so a rebind after typing does not reset the cursor or fire
            // the watchers again.
            BindingSupport.setText(profilePassOld, password.getOldPassword());
            BindingSupport.setText(profilePassNew, password.getNewPassword());
            BindingSupport.setText(profilePassConfirm, password.getConfirmPassword());
        }
    }

    @NonNull
    public static FragmentProfileDialogPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout by checking its tag.
        if (!"layout/fragment_profile_dialog_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileDialogPasswordBinding(bindingComponent, view);
    }
}
