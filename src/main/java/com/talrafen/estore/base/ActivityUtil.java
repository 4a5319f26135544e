/*
 * Static helpers that wrap one FragmentManager transaction each: add, replace or remove a fragment
 * in a container.
 */
package com.talrafen.estore.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class ActivityUtil
{
    /**
     * Adds without a back stack entry, so Back does not undo it. commit() only schedules the
     * change, so the fragment is not attached when this returns.
     */
    public static void addFragmentToActivity (FragmentManager fragmentManager,
                                              Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment, tag);
        transaction.commit();
    }

    /**
     * The replace is pushed on the back stack under the same tag, so Back pops it and restores the
     * previous fragment.
     */
    public static void replaceFragmentOnActivity(FragmentManager fragmentManager,
                                       Fragment fragment, int frame_id, String tag){
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(frame_id, fragment, tag).addToBackStack(tag).commit();

    }

    public static void removeFragmentFromActivity(FragmentManager fragmentManager,
                                                  Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.remove(fragment).commit();
    }

    /**
     * Looks the fragment up by tag at call time, so the tag must match the one given when it was
     * added or replaced.
     */
    public static void removeFragmentByTag(FragmentManager fragmentManager,
                                                  String TAG) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.remove(fragmentManager.findFragmentByTag(TAG)).commit();
    }

}
