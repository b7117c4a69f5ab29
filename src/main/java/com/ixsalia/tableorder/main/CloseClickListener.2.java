package com.ixsalia.tableorder.main;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final  ProductQueryPanel productQueryPanel;
    CloseClickListener(ProductQueryPanel productQueryPanel) {
        this.productQueryPanel = productQueryPanel;
    }

    @Override
    public void onClick(View v) {
        // Close button of the product query panel; the panel handles hiding.
        productQueryPanel.hide();
    }
}
