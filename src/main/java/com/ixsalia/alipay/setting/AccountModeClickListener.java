/*
 * Click handler that puts the other-pay settings screen into account mode. It animates out
 * whichever note panel is visible, slides the rows above the account row to the left and brings
 * the account note in from the right. It then tells the presenter to use account mode. Views are
 * reached through the activity's contentContainer, and state is written through its presenter.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

class AccountModeClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    AccountModeClickListener(OtherPaySettingActivity otherPaySettingActivity) {
        this.settingActivity = otherPaySettingActivity;
    }

    @Override
    public void onClick(View v) {
        //动画执行
        if (settingActivity.contentContainer.tv_qrcode_note.getView().getVisibility() == View.VISIBLE) {
            settingActivity.hideView(settingActivity.contentContainer.tv_qrcode_note.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_account.getView());
            settingActivity.showViewFromRight(settingActivity.contentContainer.tv_account_note.getView());
        }
        //动画执行
        if (settingActivity.contentContainer.tv_barcode_note.getView().getVisibility() == View.VISIBLE) {
            settingActivity.hideView(settingActivity.contentContainer.tv_barcode_note.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_qrcode.getView());
            settingActivity.moveLeft(settingActivity.contentContainer.layout_alipay_account.getView());
            settingActivity.showViewFromRight(settingActivity.contentContainer.tv_account_note.getView());
        }
        settingActivity.presenter.setAccount(true);
    }
}
