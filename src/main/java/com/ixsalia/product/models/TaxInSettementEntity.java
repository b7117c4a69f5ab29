package com.ixsalia.product.models;

/**
 * One tax line of a settlement: the tax id, its name and rate, and the amounts collected for it.
 * Entries with the same tax id are merged with addAmount; name and rate stay as first given.
 * The fields are read through Gson (OpenTableUtils.formatTaxMap).
 */
public class TaxInSettementEntity {
    private long taxId;
    private String name;
    private double rate;
    /** tax amount */
    private double amount;
    /** amount the tax applies to (exclusive of tax) */
    private double taxableAmount;
    /** tax included in the price */
    private double tax;

    public TaxInSettementEntity(long taxId, String name, double rate, double amount, double taxableAmount, double tax) {
        this.taxId = taxId;
        this.name = name;
        this.rate = rate;
        this.amount = amount;
        this.taxableAmount = taxableAmount;
        this.tax = tax;
    }

    public void addAmount(double amount, double taxableAmount, double tax) {
        this.amount += amount;
        this.taxableAmount += taxableAmount;
        this.tax += tax;
    }
}
