package com.ixsalia.entity;

import java.io.Serializable;

/**
 * One portion (specification) of a multi-portion product as passed to the attribute screen in an
 * intent: id, names, and price and stock as display text.
 */
public class ProductEntity implements Serializable {
    private final long productId;
    private final String productName;
    private final String productName2;
    private final String price;
    private final String stockQty;

    public ProductEntity(long productId, String productName, String productName2, String price, String stockQty) {
        this.productId = productId;
        this.productName = productName;
        this.productName2 = productName2;
        this.price = price;
        this.stockQty = stockQty;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }
}
