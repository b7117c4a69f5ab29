/*
 * Handles a tap on an entry in the discount dialog's account picker by closing the picker, storing
 * the tapped account and selecting it by id.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.entity.AccountItem;

class DialogItemClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;

    DialogItemClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //选择了指定的账户类型
        dialog.accountDialog.dismiss();
        // The tapped view's tag must hold an AccountItem, or this cast throws ClassCastException.
        AccountItem item = (AccountItem) v.getTag();
        dialog.setAccountItem(item);
        DiscountInputDialog.selectAccount(dialog, item.accountId, true, false);
    }
}
