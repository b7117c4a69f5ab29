/*
 * Lets the user pick between the barcode and accounting payment modes for Alipay or WeChat and
 * returns the pick to the caller. onCreate reads the current code and the isAlipay flag from the
 * intent, sets the three type fields to that provider's constants and marks the matching row. Each
 * row's tag holds the code it stands for. setSelected writes that tag back into the launching
 * intent as the code extra and finishes with RESULT_OK.
 */
package com.ixsalia.tableorder.pos;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 支付宝、微信支付设置 选择 支付类型
 */
public class PayTypeSelectSpecific extends ActivityRoot {

    /**
     * Alipay codes are 0 to 2 and WeChat codes are 5, 7 and 8, so the two sets share no value.
     */
    public static final int ALIPAY_TYPE_QRCODE = 0;       // 扫码付
    public static final int ALIPAY_TYPE_BARCODE = 1;      // 条码付
    public static final int ALIPAY_TYPE_ACCOUNTING = 2;   // 入账通知

    public static final int WEIXIN_TYPE_BARCODE = 5;      // 刷卡支付
    public static final int WEIXIN_TYPE_ACCOUNTING = 7;   // 入账提醒
    public static final int WEIXIN_TYPE_QRCODE = 8;       // 扫码付款（动态二维码）


    /**
     * Annotation types used as holders of each provider's code list; a field declared in an
     * annotation type is implicitly public static final.
     */
    public @interface WechatCode {
        int[] values = {WEIXIN_TYPE_QRCODE, WEIXIN_TYPE_BARCODE, WEIXIN_TYPE_ACCOUNTING};
    }

    public @interface AlipayCode {
        int[] values = {ALIPAY_TYPE_QRCODE, ALIPAY_TYPE_BARCODE, ALIPAY_TYPE_ACCOUNTING};
    }


    /**
     * Set in onCreate to the codes of the provider chosen by isAlipay, so the row setup compares
     * against them without branching again.
     */
    private int type_qrcode;
    private int type_barcode;
    private int type_accounting;

    boolean isAlipay;
    boolean isBoss;
    boolean isBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewSetCustomTitle(R.layout.pos_paytype_setting_select_specific);

        // Without a code extra the default is the Alipay accounting code 2, which marks the
        // accounting row on Alipay; on WeChat, 2 matches no row, so neither row starts selected.
        int code = getIntent().getIntExtra("code", ALIPAY_TYPE_ACCOUNTING);
        // A missing isAlipay extra means Alipay.
        isAlipay = getIntent().getBooleanExtra("isAlipay", true);

        TextView barcode_detailed = findViewById(R.id.barcode_detailed);
        TextView qrcode_detailed = findViewById(R.id.qrcode_detailed);
        TextView accounting_detailed = findViewById(R.id.accounting_detailed);

        int barcode_icon;
        // isBoss is set by an exact string match on the role id.
        isBoss = "150001".equals(RootApplication.getIxsaliaPreferenceManager().getUserRoleId());
        if (isAlipay) {
            barcode_icon = R.drawable.pos_paytype_barcode_body_icon_alipay_change;
            type_qrcode = ALIPAY_TYPE_QRCODE;
            type_barcode = ALIPAY_TYPE_BARCODE;
            type_accounting = ALIPAY_TYPE_ACCOUNTING;
            // Records whether binding info for the chosen provider is stored.
            isBinding = getIxsaliaPreferenceManager().getAlipayBindingInfo() != null;
            setTitleTextViewHideRightView(R.string.pos_paytype_alipay_paytype_title);
            barcode_detailed.setText(R.string.pos_paytype_alipay_barcode_detailed);
            qrcode_detailed.setText(R.string.pos_paytype_alipay_qrcode_detailed);
            accounting_detailed.setText(R.string.pos_paytype_alipay_accounting_detailed);

        } else {
            barcode_icon = R.drawable.pos_paytype_barcode_body_icon_wechar_change;

            type_qrcode = WEIXIN_TYPE_QRCODE;
            type_barcode = WEIXIN_TYPE_BARCODE;
            type_accounting = WEIXIN_TYPE_ACCOUNTING;
            isBinding = getIxsaliaPreferenceManager().getWechatBindingInfo() != null;
            setTitleTextViewHideRightView(R.string.pos_paytype_wechat_paytype_title);
            barcode_detailed.setText(R.string.pos_paytype_alipay_barcode_detailed);
            qrcode_detailed.setText(R.string.pos_paytype_wechat_qrcode_detailed);
            accounting_detailed.setText(R.string.pos_paytype_alipay_accounting_detailed);
        }

        PayTypeSelectClickListener listener = new PayTypeSelectClickListener(PayTypeSelectSpecific.this);


        View barcode_l = findViewById(R.id.barcode_l);
        // One row covers both barcode and QR code: on WeChat with code 8 the row shows as
        // selected, yet its tag is 5, so picking it returns the barcode code.
        boolean barcode = code == type_barcode || code == type_qrcode;
        barcode_l.findViewById(R.id.barcode_icon).setBackgroundResource(barcode_icon);
        barcode_l.findViewById(R.id.selected).setSelected(barcode);
        setItemTitleView(barcode_l, barcode);
        barcode_l.setActivated(barcode);
        barcode_l.setTag(type_barcode);
        barcode_l.setOnClickListener(listener);

        View accounting_l = findViewById(R.id.accounting_l);
        accounting_l.findViewById(R.id.selected).setSelected(code == type_accounting);
        setItemTitleView(accounting_l, code == type_accounting);
        accounting_l.setActivated(code == type_accounting);
        accounting_l.setTag(type_accounting);
        // The accounting row gets its own listener class, while the barcode row uses the shared
        // one.
        accounting_l.setOnClickListener(new PayTypeSelectItemListener(PayTypeSelectSpecific.this));

        // The barcode-gun purchase entry is hidden for both providers.
        findViewById(R.id.buy_barcodegun).setVisibility(View.GONE);
    }


    /**
     * Colors the row's title background with the active color or the plain title color; a
     * background that is not a GradientDrawable is left unchanged.
     */
    private void setItemTitleView(View view, boolean activate) {
        int color = getResources().getColor(activate ? R.color.pos_red_blackground : R.color.setting_title_bg_color);
        View titleView = view.findViewById(R.id.title_view);
        Drawable background = titleView.getBackground();

        if (null != background && background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        }
    }

    /**
     * Expects the view's tag to be an Integer code, as set on both rows; the result intent is the
     * launching intent with its code extra replaced.
     */
    final void setSelected(View v) {
        setResult(Activity.RESULT_OK, getIntent().putExtra("code", ((Integer) v.getTag()).intValue()));
        finish();
    }
}
