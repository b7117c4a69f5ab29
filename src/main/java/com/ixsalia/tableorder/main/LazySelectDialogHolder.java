package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ArraySelectDialog;

/**
 * Builds the long-press menu of a product on first use. Row 0 of the menu offers "sold out" and
 * row 1 "on sale" as its first entry; the second entry edits the product.
 */
class LazySelectDialogHolder extends LazyValue<ArraySelectDialog> {
    final ProductAdapter adapter;

    LazySelectDialogHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected ArraySelectDialog init() {
        CharSequence edit = adapter.mActivity.getString(R.string.pos_product_menu_edit);
        CharSequence[][] items = {
                {adapter.mActivity.getString(R.string.pos_product_menu_sold_out), edit},
                {adapter.mActivity.getString(R.string.pos_product_menu_on_sale), edit}};
        return new ArraySelectDialog(adapter.mActivity, items,
                new ProductMenuClickListener(new ProductItemMenuListener(adapter)));
    }
}
