package com.ixsalia.mobileopentable;

import com.ixsalia.entity.CartItem;

import java.util.List;

/**
 * Checks on the product list of a table order on the order confirm screen.
 */
public class OpenTableProductUtils {

    private OpenTableProductUtils() {
    }

    /**
     * True when at least one item has a positive quantity.
     */
    public static boolean hasProducts(List<CartItem> products) {
        if (products == null) {
            return false;
        }
        for (CartItem item : products) {
            if (item.getQuantity() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the order holds changes not yet sent to the table: changes to submitted items
     * (submittedProducts) or an item with a positive quantity that has never been submitted
     * (submit time 0).
     */
    public static boolean hasUnsavedChanges(List<CartItem> products, List<CartItem> submittedProducts) {
        if (submittedProducts != null && !submittedProducts.isEmpty()) {
            return true;
        }
        if (products == null) {
            return false;
        }
        for (CartItem item : products) {
            if (item.getQuantity() > 0 && item.getSubmitTime() == 0) {
                return true;
            }
        }
        return false;
    }
}
