package com.ixsalia.tableorder.product;

/**
 * The tax rule form that MealSetManager fills from a loaded rule and reads when saving. Values
 * read back are the strings stored in t_tax: the percentage, the pricing type ("0" adds tax on
 * top, "1" means the price includes it) and the closed flag ("0" enabled, "1" disabled).
 */
public interface ProductTaxRuleView {

    String getName();

    void setName(String strName);

    String getFValue();

    void setFValue(String fValue);

    /** Number of products the rule applies to. */
    void setApplicableItems(int size);

    String getEnable();

    void setEnable(boolean enable);

    String getItemsPricing();

    void setItemsPricing(int sItemPricing);
}
