/*
 * Moves the product type grid one page back; page 1 is the floor, so a click there leaves
 * currentPage and the grid unchanged.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
    final ProductTypeLoader loader;

    PreviousPageClickListener(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        if (loader.currentPage > 1) {
            --loader.currentPage;
            loader.refreshPage();
        }
    }
}
