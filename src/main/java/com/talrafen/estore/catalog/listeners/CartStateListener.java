/*
 * Callbacks for a cart item's quantity change or its removal.
 */
package com.talrafen.estore.catalog.listeners;

public interface CartStateListener {
    void onItemQtyChanged();

    void onItemRemoved();
}
