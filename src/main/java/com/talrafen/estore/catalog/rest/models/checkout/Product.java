/*
 * Builds one order line from a cart ProductOrder. It copies the catalogue product's id, name and
 * currency, parses the price text into a double and multiplies it by the quantity.
 */
package com.talrafen.estore.catalog.rest.models.checkout;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.catalog.cart.model.ProductOrder;
import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;

/**
 * One line of an order: the product, its quantity and quantity × price.
 */
public class Product {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private double price;
    @Expose
    private String currency;
    @Expose
    private int quantity;
    @Expose
    private double totalPrice;

    public Product(ProductOrder order) {
        CatalogueProduct product = order.getProduct();
        id = product.getId();
        name = product.getName();
        // Throws NumberFormatException if the price text is not a number and NullPointerException
        // if it is null.
        price = Double.parseDouble(product.getPrice());
        currency = product.getCurrency();
        quantity = order.getQuantity();
        // Computed once here: quantity 3 at price 19.5 gives 58.5, and later changes to the
        // product do not update it.
        totalPrice = quantity * price;
    }

    public String getCurrency() {
        return currency;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
