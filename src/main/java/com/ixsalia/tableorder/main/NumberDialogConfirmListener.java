/*
 * Confirm handler for NumberInputDialog that checks the typed quantity before passing it on. The
 * checks run in order: empty text, then a parsed value of zero or less, then a value above the
 * dialog's maxAmount. For example, with maxAmount 3 the input "4" is rejected. Each failure shows
 * a toast and leaves the dialog open.
 */
package com.ixsalia.tableorder.main;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class NumberDialogConfirmListener implements View.OnClickListener {
    final NumberInputDialog dialog;

    NumberDialogConfirmListener(NumberInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String numberText = dialog.number.getText().toString().trim();
        if (TextUtils.isEmpty(numberText)) {
            ToastUtil.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.pos_auth_name_not_null));
            return;
        }
        double number = ToastUtil.parseAmount(numberText);
        // 数量小于等于0提示错误
        if (number <= 0) {
            ToastUtil.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.sc_qtyinfo));
            return;
        }
        // 数量超过上限提示错误
        if (number > dialog.maxAmount) {
            ToastUtil.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.deduction_quantity_exceeds));
            return;
        }

        // The callback gets the trimmed text, not the parsed double, and it runs before the dialog
        // is dismissed.
        dialog.callback.onNumberConfirmed(numberText);
        dialog.dismiss();
    }
}
