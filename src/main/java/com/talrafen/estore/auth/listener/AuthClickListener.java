package com.talrafen.estore.auth.listener;

import android.view.View;

import com.talrafen.estore.auth.model.SubmitItem;

/**
 * Interface for the register/authorize form data processing
 */
public interface AuthClickListener
{
    void onFormChange(View view);
    void onSubmit(View view);
    /**
     * Unlike the other two callbacks, this one also gets the SubmitItem being checked.
     */
    void onSpamCheck(View view, SubmitItem submitItem);
}
