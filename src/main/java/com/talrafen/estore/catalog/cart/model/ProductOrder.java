/*
 * Pairs a catalogue product with a mutable cart quantity. The increase and decrease methods change
 * the quantity in place and return the new value, with no lower bound, so it can reach zero or go
 * negative.
 */
package com.talrafen.estore.catalog.cart.model;

import com.talrafen.estore.catalog.rest.models.catalog.CatalogueProduct;

public class ProductOrder {
    private CatalogueProduct product;
    private int quantity;

    public ProductOrder (CatalogueProduct product, int quantity) {
        this.product = product;
        this.quantity = quantity;
    }

    public CatalogueProduct getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }
    public int increaseQty() {
        return ++quantity;
    }
    public int decreaseQty() {
        return --quantity;
    }
    public int increaseQtyBy(int incNumber) {
        quantity += incNumber;
        return quantity;
    }
    public int decreaseQtyBy(int decNumber) {
        quantity -= decNumber;
        return quantity;
    }

    /**
     * Creates an empty product first if none is set, then has CatalogueProduct.copyProduct fill it
     * from the given product, so an existing product object is updated in place.
     */
    public void copyProduct(CatalogueProduct product) {
        if (this.product == null) {
            this.product = new CatalogueProduct();
        }
        this.product.copyProduct(product);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductOrder that = (ProductOrder) o;

        // Orders match only when both product and quantity match; product must not be null here.
        return quantity == that.quantity && product.equals(that.product);

    }

    @Override
    public int hashCode() {
        // From the same fields as equals, so equal orders hash alike.
        return 31 * product.hashCode() + quantity;
    }
}
