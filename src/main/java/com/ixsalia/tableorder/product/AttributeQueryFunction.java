package com.ixsalia.tableorder.product;

import c.b.c.h_2;

import com.ixsalia.product.attribute.AttributeGroupRequest;
import com.ixsalia.product.models.ProductAddon;

import io.reactivex.annotations.NonNull;

/**
 * Turns one group result into a c.b.h_2 of its ProductAddon attributes, built by c.b.e_2.a from
 * the result's attribute list.
 */
class AttributeQueryFunction implements h_2<AttributeGroupRequest.AttributeGroupResult, c.b.h_2<ProductAddon>> {
    final ProductAttributeActivity.AttributeViewModel viewModel;

    AttributeQueryFunction(ProductAttributeActivity.AttributeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public c.b.h_2<ProductAddon> apply(@NonNull AttributeGroupRequest.AttributeGroupResult result) throws Exception {
        return c.b.e_2.a(result.getAttributes());
    }
}
