package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;

/**
 * Builds the adapter's add-on attribute dialog on first use. Its attribute list is shared with the
 * item edit dialog (LazyItemFactory), and changes are reported to the adapter's changeListener.
 */
class PromotionCacheListener extends LazyValue<AttributeDialog> {
    final SelectedProductAdapter adapter;

    PromotionCacheListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected AttributeDialog init() {
        return new AttributeDialog(adapter.mActivity, adapter.changeListener);
    }
}
