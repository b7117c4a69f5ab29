/*
 * Implements c_2.a_2 for attribute rows by returning the entity id of each row's attribute, so two
 * rows with the same entity yield equal keys.
 */
package com.ixsalia.tableorder.product;

import app.binding.c_2;

/**
 * 属性键函数
 */
class AttributeKeyFunction implements c_2.a_2<ProductAttributeActivity.AttributeViewModel.AttributeItem> {
    final ProductAttributeActivity activity;

    AttributeKeyFunction(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public long f(ProductAttributeActivity.AttributeViewModel.AttributeItem item) {
        return item.attribute.getEntity().id;
    }
}
