/*
 * Lists what the payment settings presenter calls on its screen: load and save progress
 * indicators, a message display, the threshold, four payment switches and two account rows.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

public interface WeshopPaymentSettingsView {
    void showProgress();

    void hideProgress();

    /**
     * The presenter also shows its save-success message through this method, not only errors.
     */
    void showError(String msg);

    void showSaveProgress();

    void hideSaveProgress();

    void showThreshold(double discount);

    void showWechatSwitch(boolean alipayEnabled);

    void showAlipaySwitch(boolean enabled);

    void showCashSwitch(boolean memberEnabled);

    void showMarketingSwitch(boolean bankCardEnabled);

    void showWechatAccount(String alipayAccount, boolean pointsEnabled);

    void showAlipayAccount(String refundNote, boolean couponEnabled);
}
