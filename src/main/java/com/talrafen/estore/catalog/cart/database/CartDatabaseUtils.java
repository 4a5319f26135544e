/*
 * Holds the table SQL and converts between ProductOrder objects and table rows for CartDatabase.
 * getContentValues writes a product id and quantity, and getProductsList reads them back into
 * orders.
 */
package com.talrafen.estore.catalog.cart.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.talrafen.estore.catalog.cart.model.ProductOrder;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;

import java.util.LinkedList;
import java.util.List;

public class CartDatabaseUtils {
    /**
     * SQLite fills the autoincrement id, so getContentValues never supplies it; product_id is
     * stored as text and the quantity column as an integer.
     */
    public static final String CREATE_DATABSE_SQL_STRING = new StringBuilder()
            .append( "create table if not exists ")
            .append(CartDatabaseSchema.CART_TABLE)
            .append(" (")
            .append(CartDatabaseSchema.ID)
            .append(" integer primary key autoincrement,")
            .append(CartDatabaseSchema.PRODUCT_ID)
            .append(" text,")
            .append(CartDatabaseSchema.QUANTITY)
            .append(" integer)")
            .toString();
    public static final String DELETE_DATABASE_SQL_STRING="DROP TABLE IF EXISTS "+CartDatabaseSchema.CART_TABLE;

    /**
     * Returns an empty list, never null, for a null or empty cursor; rows keep cursor order, and
     * each becomes a new product holding only its id, so a row ("p1", 3) gives an order of 3 for a
     * product with id p1.
     */
    public static List<ProductOrder> getProductsList(Cursor cursor) {

        List<ProductOrder> products = new LinkedList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CatalogueProduct product = new CatalogueProduct();
                // getColumnIndexOrThrow throws if the cursor lacks the column rather than reading
                // a wrong index.
                product.setId(cursor.getString(
                        cursor.getColumnIndexOrThrow(CartDatabaseSchema.PRODUCT_ID)));
                int quantity = cursor.getInt(
                        cursor.getColumnIndexOrThrow(CartDatabaseSchema.QUANTITY));
                ProductOrder productOrder = new ProductOrder(product, quantity);
                products.add(productOrder);

            }
        }
        return products;
    }
    public static ContentValues getContentValues(ProductOrder productOrder) {
        CatalogueProduct product = productOrder.getProduct();
        ContentValues values = new ContentValues();
        values.put(CartDatabaseSchema.PRODUCT_ID, product.getId());
        values.put(CartDatabaseSchema.QUANTITY, productOrder.getQuantity());
        return values;
    }
}
