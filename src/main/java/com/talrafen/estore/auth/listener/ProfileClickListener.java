/*
 * RvProfileAdapter binds a single instance to every row; field rows also receive their Field.
 */
package com.talrafen.estore.auth.listener;

import android.view.View;

import com.talrafen.estore.auth.rest.Field;

/**
 * Clicks of the profile rows.
 */
public interface ProfileClickListener
{
    void onFieldChangeClick(View view, Field field);
    void onSave(View view);
    void onLogout(View view);
}
