/*
 * View contract the payment presenter drives. showProgress and hideProgress wrap loading,
 * showSaveProgress and hideSaveProgress wrap saving, and the setters receive one settings field
 * each from setupData.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import java.util.ArrayList;

public interface WeshopPaymentView {
    void showProgress();

    void hideProgress();

    void loadSuccess();

    void loadFail();

    void setStartPrice(double startPrice);

    void setAmount(double amount);

    void setPaymentType(int paymentType);

    void setMaxDiscount(double maxDiscount);

    void setAppendToReceipt(boolean appendToReceipt);

    void setDiscount(double discount);

    void setAccountId(String accountId);

    void setWechatPayEnabled(boolean yes);

    void showError(String msg);

    /**
     * Checked at the start of both tasks' onPostExecute; false makes the presenter skip all view
     * updates.
     */
    boolean isAdd();

    /**
     * Called both when settings are drawn and directly from the presenter's setCoupons.
     */
    void setCoupons(ArrayList<Coupon> coupons);

    void showSaveProgress();

    void hideSaveProgress();

    void setWechatPayVisible(boolean isShow);

    void showWechatPayBinding(String name, boolean isBind);
}
