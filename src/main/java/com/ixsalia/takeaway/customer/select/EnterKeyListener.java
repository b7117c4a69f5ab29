/*
 * Treats releasing Enter in the query box like pressing the search button, then hides the
 * keyboard.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.KeyEvent;
import android.view.View;

import com.ixsalia.util.ToastUtil;

class EnterKeyListener implements View.OnKeyListener {
    final CustomerSelectBase dialog;

    EnterKeyListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            dialog.et_query.selectAll();
            dialog.btn_submit.performClick();
            ToastUtil.hideKeyboard(dialog.getContext(), dialog.et_query);
            // Only the key-up is consumed; the key-down returns false, so one press runs one
            // search.
            return true;
        }
        return false;
    }
}
