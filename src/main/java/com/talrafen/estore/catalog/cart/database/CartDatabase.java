/*
 * Stores cart orders in a SQLite table as rows of product id and quantity, managed through the
 * SQLiteOpenHelper lifecycle. onCreate builds the table from CartDatabaseUtils' SQL. The clear,
 * add, remove and read methods each open the database, do their work and close it again, keeping
 * the handle in a shared field. addOrdersToDatabase inserts rows through the private
 * addOrderToDatabase inside one transaction, and getCachedProductOrders turns rows back into
 * orders via CartDatabaseUtils.
 */
package com.talrafen.estore.catalog.cart.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.catalog.cart.model.ProductOrder;

import java.util.List;

public class CartDatabase extends SQLiteOpenHelper {
    /**
     * Handle opened by the current public call and closed at its end; addOrderToDatabase needs it
     * open, so it is called only from inside addOrdersToDatabase.
     */
    private SQLiteDatabase db;

    /**
     * Takes the application instance as context, so that instance must exist before a CartDatabase
     * is built.
     */
    public CartDatabase () {
        super(EstoreApplication.getInstance(), CartDatabaseSchema.DB_NAME, null, CartDatabaseSchema.DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CartDatabaseUtils.CREATE_DATABSE_SQL_STRING);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the cart table before recreating it, so saved orders do not survive a version
        // change.
        db.execSQL(CartDatabaseUtils.DELETE_DATABASE_SQL_STRING);
        onCreate(db);
    }

    public void clearCachedOrders() {
        db = getWritableDatabase();
        db.delete(CartDatabaseSchema.CART_TABLE, null, null);
        db.close();
    }

    public void addOrdersToDatabase(List<ProductOrder> orders) {
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ProductOrder productOrder: orders) {
                addOrderToDatabase(productOrder);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void removeOrderFromCache(ProductOrder order) {
        db = getWritableDatabase();
        String id = order.getProduct().getId();
        // Deletes every row with this product id, so all saved rows for that product go, not just
        // one.
        db.delete(CartDatabaseSchema.CART_TABLE,CartDatabaseSchema.PRODUCT_ID +"=?",new String[]{id});
        db.close();
    }

    private void addOrderToDatabase(ProductOrder order) {
        db.insert(CartDatabaseSchema.CART_TABLE, null,  CartDatabaseUtils.getContentValues(order));
    }

    public List<ProductOrder> getCachedProductOrders() {
        db = getReadableDatabase();
        List<ProductOrder> products = null;
        Cursor cursor = null;
        try {
            cursor = db.query(CartDatabaseSchema.CART_TABLE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            products = CartDatabaseUtils.getProductsList(cursor);
        } finally {
            // If the query throws, the cursor stays null and only the database is closed before
            // the exception propagates.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return products;
    }
}
