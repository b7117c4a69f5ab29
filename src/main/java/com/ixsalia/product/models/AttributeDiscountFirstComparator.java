package com.ixsalia.product.models;

import java.util.Comparator;

/**
 * Puts percentage-discount rules (PRODUCT_ATTRIBUTE_RULE_DISCOUNT) before all others. Equal keys
 * keep their order because Collections.sort is stable.
 */
final class AttributeDiscountFirstComparator implements Comparator<ProductAttributeRuleEntity> {
    @Override
    public int compare(ProductAttributeRuleEntity o1, ProductAttributeRuleEntity o2) {
        boolean d1 = o1.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_DISCOUNT;
        boolean d2 = o2.typeID == ProductAttributeRuleEntity.PRODUCT_ATTRIBUTE_RULE_DISCOUNT;
        if (d2 && !d1) {
            return 1;
        } else if (d1 && !d2) {
            return -1;
        }
        return 0;
    }
}
