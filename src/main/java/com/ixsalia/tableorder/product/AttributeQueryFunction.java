package com.ixsalia.tableorder.product;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.ixsalia.product.usecase.AttributeGroupRequest;
import com.ixsalia.product.models.ProductAddon;

import io.reactivex.annotations.NonNull;

/**
 * Turns one group result into an ObservableSource of its ProductAddon attributes, built by Observable.fromIterable from
 * the result's attribute list.
 */
class AttributeQueryFunction implements Function<AttributeGroupRequest.AttributeGroupResult, ObservableSource<ProductAddon>> {
    final ProductAttributeActivity.AttributeViewModel viewModel;

    AttributeQueryFunction(ProductAttributeActivity.AttributeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ObservableSource<ProductAddon> apply(@NonNull AttributeGroupRequest.AttributeGroupResult result) throws Exception {
        return Observable.fromIterable(result.getAttributes());
    }
}
