/*
 * Empty marker interface; it declares no methods to implement.
 */
package com.talrafen.estore.common.listeners;

public interface SearchListener {

}
