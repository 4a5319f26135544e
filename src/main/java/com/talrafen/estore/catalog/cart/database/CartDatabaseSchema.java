/*
 * Names the cart database, its single table and its columns; DB_VERSION is what triggers
 * CartDatabase.onUpgrade.
 */
package com.talrafen.estore.catalog.cart.database;

public interface CartDatabaseSchema {
    String CART_TABLE = "table_e_store_cart";
    String DB_NAME = "e_store_talrafen_cart_db";
    String ID = "id";
    String PRODUCT_ID = "product_id";
    String QUANTITY = "total_amount";
    int DB_VERSION = 1;
}
