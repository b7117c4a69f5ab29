/*
 * On confirm, opens BuySmsActivity with the remaining SMS count, read from the presenter at that
 * moment, under SMS_QUANTITY_LEFT. Cancel and dismiss do nothing, so declining leaves the screen
 * as it was.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Intent;

import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class BuySmsDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final DiscountMarketActivity activity;

    BuySmsDialogCallback(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, BuySmsActivity.class);
        intent.putExtra("SMS_QUANTITY_LEFT", activity.marketPresenter.getSmsQuantityLeft());
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
