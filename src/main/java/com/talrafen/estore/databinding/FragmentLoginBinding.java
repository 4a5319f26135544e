/*
 * Links the login form and a LoginModel in both directions. executeBindings copies the model's
 * operator, phone and password into the views, and the listeners added in the constructor copy
 * user edits back. Every listener reads mLogin or mClick when it fires, so either can be set
 * later, and input is ignored while it is null.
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
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.LoginModel;

/**
 * Binding of layout/fragment_login: operator, phone and password two-way with the LoginModel,
 * submit and the register link to the click listener.
 */
public class FragmentLoginBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Spinner loginOperator;
    @NonNull
    public final EditText loginPhone;
    @NonNull
    public final EditText loginPassword;
    @NonNull
    public final Button loginSubmit;
    @NonNull
    public final TextView loginToRegister;
    // variables
    @Nullable
    private LoginModel mLogin;
    @Nullable
    private AuthClickListener mClick;

    public FragmentLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        // findViewById returns null for a missing id, and the listener calls below then throw
        // NullPointerException.
        this.loginOperator = root.findViewById(R.id.login_operator);
        this.loginPhone = root.findViewById(R.id.login_phone);
        this.loginPassword = root.findViewById(R.id.login_password);
        this.loginSubmit = root.findViewById(R.id.login_submit);
        this.loginToRegister = root.findViewById(R.id.login_to_register);
        // inverse bindings
        this.loginOperator.setOnItemSelectedListener(new BindingSupport.SelectionChange() {
            @Override
            void onChange(int position) {
                // A selection made before a model is set is dropped, not stored.
                if (mLogin != null) {
                    mLogin.setSelectedOperator(position);
                }
            }
        });
        this.loginPhone.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                // Each keystroke writes the whole text into the model.
                if (mLogin != null) {
                    mLogin.setPhone(text);
                }
            }
        });
        this.loginPassword.addTextChangedListener(new BindingSupport.TextChange() {
            @Override
            void onChange(String text) {
                if (mLogin != null) {
                    mLogin.setPassword(text);
                }
            }
        });
        // listeners
        this.loginSubmit.setOnClickListener(v -> {
            // Both clicks pass the clicked view on; with no listener set, a click does nothing.
            if (mClick != null) {
                mClick.onSubmit(v);
            }
        });
        this.loginToRegister.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onFormChange(v);
            }
        });
    }

    public void setLogin(@Nullable LoginModel login) {
        // requestRebind makes the base class run executeBindings again, so the views take the new
        // model's values.
        this.mLogin = login;
        super.requestRebind();
    }

    public void setClick(@Nullable AuthClickListener click) {
        // No rebind is needed, because the click lambdas read mClick when the click happens.
        this.mClick = click;
    }

    @Override
    protected void executeBindings() {
        LoginModel login = mLogin;
        // With no model, the views keep their last content.
        if (login != null) {
            // setSelection can fire onItemSelected, which writes the same position back into the
            // model; the texts go through setText, so unchanged text does not fire the watchers.
            loginOperator.setSelection(login.getSelectedOperator());
            BindingSupport.setText(loginPhone, login.getPhone());
            BindingSupport.setText(loginPassword, login.getPassword());
        }
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact tag; any other tag, or none, throws before any view
        // lookup.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
