/*
 * Pairs a Product with a price and presents it as a SelectableItem, taking the id and both display
 * texts from the product. The private constructor means instances are made only through the
 * Builder.
 */
package com.ixsalia.entity;

import com.ixsalia.product.models.Product;
import com.ixsalia.ui.dialog.ItemSelectDialog.SelectableItem;

public class ProductItemEntity implements SelectableItem {
    public Product product;
    public double price;

    @Override
    public long getIdOfItem() {
        // Needs product to be set: a Builder that never called withProduct leaves it null, and
        // this call then throws a NullPointerException.
        return product.getID();
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return product.getName();
    }

    @Override
    public CharSequence getTextOfTextView() {
        // Shows the same product name as the dialog row, with no fallback.
        return product.getName();
    }

    /** Use {@link Builder} to new ProductItemEntity */
    private ProductItemEntity(Builder builder) {
        this.price = builder.price;
        this.product = builder.product;
    }

    public static final class Builder {
        private double price;
        private Product product;

        public Builder withPrice(double price) {
            this.price = price;
            return this;
        }

        public ProductItemEntity build() {
            return new ProductItemEntity(this);
        }

        public Builder withProduct(Product product) {
            this.product = product;
            return this;
        }
    }
}
