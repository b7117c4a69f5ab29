/*
 * Pairs a product ID with its name; both are set once in the constructor and only read afterwards.
 */
package com.ixsalia.product.models;

public class ProductIdName {
    private long ID;
    private String name;
    public ProductIdName(long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }
}
