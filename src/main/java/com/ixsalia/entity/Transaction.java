/*
 * Sale transaction holding amounts, an id and its product items, created either empty or through
 * the fluent Builder. Equality and hashing use only the id, so transactions with equal ids but
 * different amounts compare equal and collide in hash sets.
 */
package com.ixsalia.entity;

import java.util.ArrayList;

public class Transaction {

    public double price;
    public int quantity;
    public double discount;
    public double tax;
    public double total;

    public String id;
    public ArrayList<ProductItemEntity> items;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Transaction transaction = (Transaction) obj;

        // Two null ids count as equal; a null id never equals a non-null one.
        return id != null ? id.equals(transaction.id) : transaction.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Copies the builder's values; items is the same list object, so later changes to that list
     * show through both builder and transaction.
     */
    private Transaction(Builder builder) {
        this.price = builder.price;
        this.discount = builder.discount;
        this.tax = builder.tax;
        this.quantity = builder.quantity;
        this.id = builder.id;
        this.total = builder.total;
        this.items = builder.items;
    }

    /**
     * Leaves every number at zero and id and items null; callers fill the public fields directly.
     */
    public Transaction() {

    }


    /**
     * Builder to build {@link Transaction}.
     */
    public static final class Builder {
        private double price;
        private double discount;
        private double tax;
        /**
         * No Builder setter assigns quantity, so every built transaction has quantity 0.
         */
        private int quantity;
        private String id;
        private double total;
        private ArrayList<ProductItemEntity> items;

        public Builder() {
        }

        public Builder setPrice(double price) {
            this.price = price;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }


        /**
         * Can be called repeatedly; each call makes a new Transaction from the builder's current
         * values.
         */
        public Transaction build() {
            return new Transaction(this);
        }

        public Builder setItems(ArrayList<ProductItemEntity> items) {
            this.items = items;
            return this;
        }


        public Builder setDiscount(double discount) {
            this.discount = discount;
            return this;
        }


        public Builder setTotal(double total) {
            this.total = total;
            return this;
        }

        public Builder setTax(double tax) {
            this.tax = tax;
            return this;
        }
    }
}
