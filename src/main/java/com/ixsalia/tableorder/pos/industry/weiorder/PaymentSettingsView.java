/*
 * Display contract driven by the payment settings presenter: progress, field values, an error
 * message, and exit after a successful save.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import java.util.ArrayList;

public interface PaymentSettingsView {
    void showProgress();

    void hideProgress();

    void setCoupons(ArrayList<Coupon> coupons);

    void setStartPrice(double price);

    void setWechatDiscount(double discount);

    void setOrderDiscount(double discount);

    void exit();

    void showError(String msg);
}
