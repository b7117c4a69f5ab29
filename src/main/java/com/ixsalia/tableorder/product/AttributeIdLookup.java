/*
 * Gives c_2.a_2 a long for each attribute row: the id read from the entity of the row's attribute,
 * taken fresh on each call.
 */
package com.ixsalia.tableorder.product;

import app.binding.c_2;

/**
 * 属性ID查找器
 */
class AttributeIdLookup implements c_2.a_2<ProductAttributeActivity.AttributeViewModel.AttributeItem> {
    final ProductAttributeActivity activity;

    AttributeIdLookup(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public long f(ProductAttributeActivity.AttributeViewModel.AttributeItem item) {
        return item.attribute.getEntity().id;
    }
}
