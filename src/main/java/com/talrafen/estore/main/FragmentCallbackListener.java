package com.talrafen.estore.main;

/**
 * Interface with two methods that return nothing and one that returns a boolean.
 */
public interface FragmentCallbackListener {
    void startAuthorization();
    void tryToCall();
    boolean isAuthorized();
}
