/*
 * Asks for qty more items, starting at list position startPosition.
 */
package com.talrafen.estore.common.listeners;

public interface DownloadRequestListener {
    void getItems(int qty, int startPosition);
}
