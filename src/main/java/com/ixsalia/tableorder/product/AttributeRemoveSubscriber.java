/*
 * Releases the quantity subscription kept for a removed attribute row: the Disposable stored in
 * the view model's pendingRequests under the row's entity id is disposed and its entry dropped.
 */
package com.ixsalia.tableorder.product;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.ixsalia.product.attribute.AttributeRow;

import io.reactivex.annotations.NonNull;

class AttributeRemoveSubscriber implements Consumer<AttributeRow> {
    final ProductAttributeActivity.AttributeViewModel viewModel;

    AttributeRemoveSubscriber(ProductAttributeActivity.AttributeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(@NonNull AttributeRow attributeRow) throws Exception {
        long id = attributeRow.getEntity().id;
        Disposable getDisposable = viewModel.pendingRequests.get(id);
        if (getDisposable != null) {
            getDisposable.dispose();
        }
        // Removing runs even when nothing was stored, which leaves the map unchanged.
        viewModel.pendingRequests.remove(id);
    }
}
