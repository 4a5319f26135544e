/*
 * Keeps the user's phone number and mobile operator id in a private SharedPreferences file. One
 * method saves both, and two getters read each back with a default.
 */
package com.talrafen.estore.base;

import android.content.Context;
import android.content.SharedPreferences;

public class UserManager {


    private static final String OPERATOR_ID_KEY = "operator_id";
    private static final String PHONE_NUMBER_KEY = "phone_number_key";
    private static final String USER_MANAGER_STORAGE = "user_manager_storage";


    /**
     * Both values go in one editor. apply() updates memory at once and writes to disk in the
     * background.
     */
    public static void saveUserPhone(Context context, int mobileOPeratorId, String phoneNumber){
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_MANAGER_STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(OPERATOR_ID_KEY, mobileOPeratorId);
        editor.putString(PHONE_NUMBER_KEY, phoneNumber);
        editor.apply();
    }

    /**
     * Returns "" when no number was saved yet, never null.
     */
    public static String getUserPhone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_MANAGER_STORAGE, Context.MODE_PRIVATE);
        return  sharedPreferences.getString(PHONE_NUMBER_KEY, "");
    }

    /**
     * Returns 0 when nothing was saved, so a saved 0 looks the same as no value.
     */
    public static int getUserPhoneOPeratorID(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_MANAGER_STORAGE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(OPERATOR_ID_KEY, 0);
    }


}
