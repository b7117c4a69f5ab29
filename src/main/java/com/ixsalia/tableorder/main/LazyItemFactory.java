/*
 * Lazily builds the edit dialog for selected products from the adapter's activity, its change
 * listener and the attribute list read from the promotion cache when it is built.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;

class LazyItemFactory extends LazyValue<SelectedProductEditDialog> {
    final SelectedProductAdapter adapter;

    LazyItemFactory(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected SelectedProductEditDialog init() {
        return new SelectedProductEditDialog(adapter.mActivity, adapter.changeListener, adapter.promotionCache.get().getAttributeList());
    }
}
