/*
 * Checkout summary built from cart orders: each ProductOrder becomes a Product, and the total
 * price and currency are derived from those products.
 */
package com.talrafen.estore.catalog.rest.models.checkout;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.catalog.cart.model.ProductOrder;

import java.util.LinkedList;
import java.util.List;

public class ProductInfo {
    @Expose
    private List<Product> products;

    @Expose
    private String totalCurrency;

    @Expose
    private Double totalPrice;

    /**
     * Leaves every field null.
     */
    public ProductInfo() {
    }

    public ProductInfo(List<ProductOrder> productOrders) {
        products = new LinkedList<Product>();
        for (ProductOrder pr : productOrders) {
            products.add(new Product(pr));
        }

        // The currency is taken from the first product only, so productOrders must hold at least
        // one order.
        totalCurrency = products.get(0).getCurrency();

        // Sums each product's total; for example, products totalling 10.0 and 5.5 give 15.5.
        totalPrice = 0d;
        for (Product p : products) {
            totalPrice += p.getTotalPrice();
        }
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
