/*
 * Swallows key events on the view it is set on: onKey returns true for every key, so no key
 * reaches the view's own handling.
 */
package com.ixsalia.tableorder.main;

import android.view.KeyEvent;
import android.view.View;

class ConsumeKeyListener implements View.OnKeyListener {
    final DiscountInputDialog dialog;

    ConsumeKeyListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return true;// true表示不响应键盘输入
    }
}
