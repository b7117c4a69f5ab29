package com.ixsalia.product.pricing;

/**
 * The rule for the order in which attribute (add-on) prices are applied to a product price:
 * 0 applies the non-discount attributes first, 1 the discount attributes first, and any other
 * value (-1 when no rule was loaded) keeps the attributes in their own order.
 */
public class AttributePriceRuleSet {
    private final int value;

    public AttributePriceRuleSet(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
