/*
 * Holds a discount as two plain integers, a count and a type, as read from the server reply's data
 * object; the setters let either change after construction.
 */
package com.talrafen.estore.catalog.cart.model;

public class Discont {
    private int discontCount;
    private int discontType;

    public Discont(int discontCount, int discontType) {
        this.discontCount = discontCount;
        this.discontType = discontType;
    }

    public int getDiscontCount() {
        return discontCount;
    }

    public void setDiscontCount(int discontCount) {
        this.discontCount = discontCount;
    }

    public int getDiscontType() {
        return discontType;
    }

    public void setDiscontType(int discontType) {
        this.discontType = discontType;
    }
}
