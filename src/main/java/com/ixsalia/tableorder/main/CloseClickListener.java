/*
 * One click listener serves two owners: either a NumberKeypad, which it cancels, or a
 * ProductQueryPanel, which it hides.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

/**
 * 执行关闭
 *
 */
class CloseClickListener implements View.OnClickListener {

    final NumberKeypad keypad;
    final ProductQueryPanel productQueryPanel;

    /**
     * Exactly one of the two fields is set, and the constructor used decides which.
     */
    CloseClickListener(NumberKeypad keypad) {
        this.keypad = keypad;
        this.productQueryPanel = null;
    }

    CloseClickListener(ProductQueryPanel productQueryPanel) {
        this.keypad = null;
        this.productQueryPanel = productQueryPanel;
    }

    @Override
    public void onClick(View view) {
        // A null keypad means the panel constructor was used.
        if (keypad != null) {
            keypad.cancel();
        } else {
            productQueryPanel.hide();
        }
    }
}
