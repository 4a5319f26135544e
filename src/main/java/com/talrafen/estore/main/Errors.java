package com.talrafen.estore.main;

/**
 * Holds error message strings that responses' messages are compared against.
 */
public interface Errors {

    String INVALID_TOKEN = "INVALID_TOKEN";

}
