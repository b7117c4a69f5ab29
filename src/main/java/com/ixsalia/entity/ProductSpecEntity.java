/*
 * Extends CartItem with a unit, barcode, mealset, spec, id and tax name. The product and the
 * attribute price rules are passed on to the CartItem constructor.
 */
package com.ixsalia.entity;

import com.ixsalia.product.pricing.AttributePriceRuleSet;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.Product;

public class ProductSpecEntity extends CartItem {
    private String unit;
    private String barcode;
    private String mealset;
    private String spec;
    private long id;
    /**
     * Starts as an empty string, so getTaxName returns "" until setTaxName changes it.
     */
    private String taxName = "";
    private ComboProduct comboProduct;

    public ProductSpecEntity(Product product, String unit, String barcode, String mealset, long id, String spec, AttributePriceRuleSet attributePriceRuleSet) {
        super(product, attributePriceRuleSet);
        this.unit = unit;
        this.barcode = barcode;
        this.mealset = mealset;
        this.id = id;
        this.spec = spec;
        // Keeps a typed ComboProduct reference only when the product is one; for any other
        // product, comboProduct stays null.
        if(product instanceof ComboProduct){
            comboProduct = (ComboProduct)product;
        }
    }

    public String getMealset() {
        return mealset;
    }

    public String getSpec() {
        return spec;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }
}
