/*
 * Typed holder for the other-pay settings screen over a RelativeLayout root, with one holder per
 * child view, each bound by resource id. The click listeners in this package read fields with
 * these names, such as tv_qrcode_note and layout_alipay_account, and animate them through
 * getView(). Every id declared here must therefore exist in the inflated layout.
 */
package com.ixsalia.alipay.setting;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.IdViewHolder;

public class OtherPaySettingLayout extends IdViewHolder<RelativeLayout> {
    /**
     * Exposed as a constant for callers. The constructor does not read it and takes its layout id
     * as an argument instead.
     */
    public  final static int LAYOUT_ID = R.layout.pos_other_pay_setting_activity;

    /**
     * Rows for each pay mode and coupon switch. These hold resource ids only and create no views
     * themselves.
     */
    public AlipayCheckboxItemContainer layout_alipay_meituan_coupons = new AlipayCheckboxItemContainer(R.id.layout_alipay_meituan_coupons);
    public AlipayCheckboxItemContainer layout_alipay_dzdp_coupons = new AlipayCheckboxItemContainer(R.id.layout_alipay_dzdp_coupons);
    public AlipayCheckboxItemContainer layout_alipay_dp_coupons = new AlipayCheckboxItemContainer(R.id.layout_alipay_dp_coupons);
    public AlipayCheckboxItemContainer layout_alipay_barcode = new AlipayCheckboxItemContainer(R.id.layout_alipay_barcode);
    public AlipayCheckboxItemContainer layout_alipay_qrcode = new AlipayCheckboxItemContainer(R.id.layout_alipay_qrcode);
    public AlipayCheckboxItemContainer layout_alipay_account = new AlipayCheckboxItemContainer(R.id.layout_alipay_account);
    /**
     * tv_barcode_note wraps a LinearLayout, while the other two notes are plain TextViews.
     */
    public IdViewHolder<LinearLayout> tv_barcode_note = new IdViewHolder<>(R.id.tv_barcode_note);
    public IdViewHolder<Button> btn_buy_scanner = new IdViewHolder<>(R.id.btn_buy_scanner);
    public IdViewHolder<TextView> tv_qrcode_note = new IdViewHolder<>(R.id.tv_qrcode_note);
    public IdViewHolder<TextView> tv_account_note = new IdViewHolder<>(R.id.tv_account_note);

    public OtherPaySettingLayout(int layout_id) {
        super(layout_id);
    }
}
