/*
 * Clicking the attached view sets the product query panel's search field to an empty string.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener{
    final ProductQueryPanel productQueryPanel;
    ClearTextClickListener(ProductQueryPanel productQueryPanel) {
        this.productQueryPanel = productQueryPanel;
    }
    @Override
    public void onClick(View v) {
        productQueryPanel.queryEdit.setText("");
    }
}
