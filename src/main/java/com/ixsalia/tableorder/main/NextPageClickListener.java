/*
 * Moves the product type grid one page forward; pages count from 1, so at page 3 of 3 the click
 * does nothing.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final ProductTypeLoader loader;

    NextPageClickListener(ProductTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {
        if (loader.currentPage < loader.pageCount) {
            ++loader.currentPage;
            loader.refreshPage();
        }
    }
}
