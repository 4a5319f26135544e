/*
 * Callback contract with one method that carries the chosen item of type T.
 */
package com.talrafen.estore.common.listeners;

/**
 * Implemented by an activity that shows the item its list fragment asks for.
 */
public interface ItemRequestListener<T> {
    void onItemShowRequest(T item);
}
