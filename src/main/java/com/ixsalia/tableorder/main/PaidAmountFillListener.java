/*
 * Copies the text of a tapped amount label into the dialog's paid field and moves the cursor to
 * its end.
 */
package com.ixsalia.tableorder.main;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.util.ToastUtil;

class PaidAmountFillListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    PaidAmountFillListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TextView tvPaid = (TextView) v;
        String money = tvPaid.getText().toString();
        // Nothing happens for an empty label or when the paid field isn't focusable in touch mode.
        if (money.length() > 0 && dialog.etPaid.isFocusableInTouchMode()) {
            dialog.etPaid.setText(money);
            ToastUtil.moveCursorToEnd(dialog.etPaid);
        }
    }
}
