/*
 * Builds the registration screen in code as a RecyclerView over the host's item list, with an
 * adapter that picks a row layout from each item's type. The host must implement
 * AuthFragmentCallback: onAttach casts and stores it, and onCreateView then reads
 * callback.getItemList(), so attaching has to happen first. On submit the fragment looks items up
 * by type in that same list. It checks phone format, password format, the match with the
 * confirmation and consent, in that order. Only the first failure is reported through showMessage;
 * if all pass, notifyOnRegSubmit gets the operator index, phone and password.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.BaseRvItem;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.databinding.ItemRegDescBinding;
import com.talrafen.estore.databinding.ItemRegEditTextBinding;
import com.talrafen.estore.databinding.ItemRegPhoneBinding;
import com.talrafen.estore.databinding.ItemReqSubmitBinding;

import java.util.List;

/**
 * Registration form: the host's item list (phone, password, confirmation, server fields,
 * description, consent and submit) in a list; input is validated here before the host activity
 * gets the credentials.
 */
public class RegistrationFragment extends Fragment implements AuthClickListener {

    /**
     * Set in onAttach and read by every handler; onCreateView and findItem need it to be set
     * already.
     */
    private AuthFragmentCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        // The same horizontal margin dimension pads all four sides, because the list has no layout
        // file to declare padding.
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        recycler.setPadding(margin, margin, margin, margin);
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter holds the host's list itself rather than a copy, so onSubmit reads the same
        // item objects the rows were bound to.
        recycler.setAdapter(new FormAdapter(callback.getItemList(), this));
        return recycler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement
        // AuthFragmentCallback.
        callback = (AuthFragmentCallback) context;
    }

    /**
     * Older platform levels call only this overload, so it stores the same callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (AuthFragmentCallback) activity;
    }

    /**
     * Items are found by type, not position: 0 is the phone, 1 the password, 5 the confirmation
     * and SubmitItem.TYPE the consent row. The list must hold each of them, since findItem returns
     * null for an absent type. For example, a valid phone with a valid password that differs from
     * its confirmation shows only the mismatch message.
     */
    @Override
    public void onSubmit(View view) {
        if (callback != null) {
            Field phone = (Field) findItem(0);
            Field pass = (Field) findItem(1);
            Field confirm = (Field) findItem(5);
            SubmitItem submit = (SubmitItem) findItem(SubmitItem.TYPE);
            if (!StringUtils.matches(phone.getValue(), AuthActivity.PHONE_PATTERN)) {
                callback.showMessage(R.string.auth_error_phone_format, null);
            } else if (!StringUtils.matches(pass.getValue(), AuthActivity.PASS_PATTERN)) {
                callback.showMessage(R.string.auth_error_pass_format, null);
            } else if (!pass.getValue().equals(confirm.getValue())) {
                callback.showMessage(R.string.auth_error_pass_mismatch, null);
            } else if (!submit.isChecked()) {
                callback.showMessage(R.string.auth_error_consent, null);
            } else {
                // The operator index is passed as the phone field holds it, which is -1 when no
                // operator was chosen.
                callback.notifyOnRegSubmit(phone.getSelectedOperatorIndex(), phone.getValue(), pass.getValue());
            }
        }
    }

    @Override
    public void onFormChange(View view) {
        if (callback != null) {
            callback.moveToLogin();
        }
    }

    /**
     * Copies the checkbox state into the model, so onSubmit reads consent from SubmitItem and not
     * from the view; the clicked view must be a CheckBox.
     */
    @Override
    public void onSpamCheck(View view, SubmitItem submitItem) {
        submitItem.setChecked(((CheckBox) view).isChecked());
    }

    /**
     * Scans the list linearly and returns the first item of the given type, or null; with
     * duplicate types the earliest one wins.
     */
    private BaseRvItem findItem(int type) {
        for (BaseRvItem item : callback.getItemList()) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * One row per form item, bound by the item's type.
     */
    private static class FormAdapter extends RecyclerView.Adapter<FormAdapter.Holder> {

        private final List<BaseRvItem> items;
        private final AuthClickListener click;

        FormAdapter(List<BaseRvItem> items, AuthClickListener click) {
            this.items = items;
            this.click = click;
        }

        /**
         * The item type doubles as the view type, so only rows of the same type reuse each other's
         * holders.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // Type 0 gets the phone layout, 3 the description and SubmitItem.TYPE the submit row;
            // every other type, such as 1, 2 and 5, shares the edit-text layout.
            switch (viewType) {
                case 0:
                    layout = R.layout.item_reg_phone;
                    break;
                case 3:
                    layout = R.layout.item_reg_desc;
                    break;
                case SubmitItem.TYPE:
                    layout = R.layout.item_req_submit;
                    break;
                default:
                    layout = R.layout.item_reg_edit_text;
                    break;
            }
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BaseRvItem item = items.get(position);
            // Dispatch goes by the binding class inflated in onCreateViewHolder. Every non-submit
            // row casts its item to Field, so type 4 must be used only by SubmitItem.
            if (holder.binding instanceof ItemRegPhoneBinding) {
                ((ItemRegPhoneBinding) holder.binding).setField((Field) item);
            } else if (holder.binding instanceof ItemRegDescBinding) {
                ((ItemRegDescBinding) holder.binding).setDesc((Field) item);
            } else if (holder.binding instanceof ItemReqSubmitBinding) {
                ((ItemReqSubmitBinding) holder.binding).setSubmit((SubmitItem) item);
                ((ItemReqSubmitBinding) holder.binding).setClick(click);
            } else {
                ((ItemRegEditTextBinding) holder.binding).setField((Field) item);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the generic binding; its concrete class tells onBindViewHolder which setter to
         * call.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final ViewDataBinding binding;

            Holder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
