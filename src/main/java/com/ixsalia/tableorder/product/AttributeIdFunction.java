/*
 * Maps an attribute row to a long for c_2.a_2's f by returning the id of the entity behind the
 * row's attribute.
 */
package com.ixsalia.tableorder.product;

import app.binding.c_2;

/**
 * 属性ID函数
 */
class AttributeIdFunction implements c_2.a_2<ProductAttributeActivity.AttributeViewModel.AttributeItem> {
    final ProductAttributeActivity activity;

    AttributeIdFunction(ProductAttributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public long f(ProductAttributeActivity.AttributeViewModel.AttributeItem item) {
        return item.attribute.getEntity().id;
    }
}
