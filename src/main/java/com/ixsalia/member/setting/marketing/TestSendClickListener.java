/*
 * Handles send in the test-send dialog. It copies the typed numbers into the activity, then asks
 * for network setup, reports no recipients, sends the promotion, or offers to buy SMS, and finally
 * closes the dialog.
 */
package com.ixsalia.member.setting.marketing;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;

class TestSendClickListener implements TestSendDialog.OnSendClickListener {
    final DiscountMarketActivity activity;

    TestSendClickListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onClick(View view) {
        activity.recipientNumbers = activity.mTestSendDialog.getEditText();
        // A true result returns here, before the dismiss below, so the test dialog stays open.
        if (activity.checkSmsContent()) return;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            new WifiSettingDialog(activity).show();
        } else if (TextUtils.isEmpty(activity.recipientNumbers)) {
            activity.showNoMemberDialog();
        } else if (activity.recipientNumbers.split(",").length * Integer.valueOf(activity.mSmsConsumeAmount) < activity.marketPresenter.getSmsQuantityLeft()) {
            activity.sendPromotionMessage();
        } else {
            activity.showBuySmsDialog();
        }
        activity.mTestSendDialog.dismiss();
    }
}
