/*
 * Routes a tap on a pay-type view to DiscountInputDialog, using the PayType stored in the view's
 * tag.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class PayTypeClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;
    PayTypeClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int payTypeId = ((DiscountInputDialog.PayType) v.getTag()).payTypeID;
        switch (payTypeId) {
            // 10001 sets the type, recomputes the paid amount and opens the keyboard on the paid
            // field.
            case 10001:
                dialog.setPayType(payTypeId, true);
                dialog.updatePaidAmount();
                ToastUtil.showKeyboard(dialog.etPaid);
                break;
            case 10006:
                // The dialog callback may handle the tap itself; the detail view opens only when
                // it returns false.
                if (!dialog.mCallback.onPayTypeClicked()) {
                    dialog.openPayTypeDetail();
                }
                break;
            case 10007:
            case 10009:
            // 10007, 10009 and any unlisted id share the default selection, with the third flag
            // false.
            default:
                dialog.selectPayType(payTypeId, true, false);
                break;
            case 10014:
                // 10014 selects with the third flag true and, when auto submit is on, clicks
                // submit on the user's behalf.
                dialog.selectPayType(payTypeId, true, true);
                if (dialog.isAutoSubmit()) {
                    ToastUtil.performClick(dialog.submitButton);
                }
                break;
        }
    }
}
