/*
 * Click handler that removes the member from the discount input dialog. Unless the dialog is
 * locked, it updates the VIP state, notifies the callback and resets the discount field to the
 * dialog's default.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class MemberDeleteClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    MemberDeleteClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isLocked()) {
            return;
        }

        dialog.updateVipState(10001, true);
        dialog.mCallback.onVipRemoved();
        final double discount = dialog.getDefaultDiscount();
        ToastUtil.println("这里是删除会员按钮时的折扣：" + discount);
        // The field is rewritten only when its value differs from the default, and it is focused
        // first.
        if (ToastUtil.toDouble(dialog.etDiscount.getText()) != discount) {
            dialog.etDiscount.requestFocus();
            dialog.setDiscount(discount);
        }
    }
}
