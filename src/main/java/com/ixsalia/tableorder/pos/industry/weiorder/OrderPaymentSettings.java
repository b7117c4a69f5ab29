/*
 * Holds a shop's order payment and discount options: on/off flags, an alipay account, a refund
 * note and a discount percentage, each with a getter and setter. toJson writes every field under a
 * snake_case key, and fromJson reads the same keys back, falling back to each field's default.
 * clone copies every field into a new object with the same shop id. equals compares only some of
 * the fields, and shopId is neither serialized nor compared.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import org.json.JSONException;
import org.json.JSONObject;

/**微生活支付方式设置、优惠设置*/
public class OrderPaymentSettings {
    public void setAlipayEnabled(boolean alipayEnabled) {
        this.alipayEnabled = alipayEnabled;
    }

    void setCashEnabled(boolean cashEnabled) {
        this.cashEnabled = cashEnabled;
    }

    public void setPointsEnabled(boolean pointsEnabled) {
        this.pointsEnabled = pointsEnabled;
    }

    public void setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
    }

    /**
     * Set once at construction and otherwise read only by clone, so it never appears in the JSON
     * or in equals.
     */
    private final String shopId;
    public OrderPaymentSettings(String shopId) {
        this.shopId = shopId;
    }
    public boolean getAlipayEnabled () {
        return alipayEnabled;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public boolean getMemberEnabled() {
        return memberEnabled;
    }

    public boolean getOnlineEnabled() {
        return onlineEnabled;
    }

    public String getRefundNote() {
        return refundNote;
    }

    public boolean getBankCardEnabled() {
        return bankCardEnabled;
    }

    /** The WeChat order payment, kept as bankCardEnabled. */
    public boolean isWechatPayEnabled() { return getBankCardEnabled(); }

    public boolean isAlipayEnabled() { return getAlipayEnabled(); }

    public boolean getCashEnabled() {
        return cashEnabled;
    }

    public boolean getPointsEnabled() {
        return pointsEnabled;
    }

    public boolean getCouponEnabled() {
        return couponEnabled;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setBankCardEnabled(boolean bankCardEnabled) {
        this.bankCardEnabled = bankCardEnabled;
    }

    /**
     * Two settings are equal when their alipay, member, online, bank card, points and coupon flags
     * and their discount match. The cash flag, alipay account and refund note take no part, so
     * settings that differ only in those count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof OrderPaymentSettings))
            return false;
        OrderPaymentSettings o = (OrderPaymentSettings) obj;
        if (this.alipayEnabled != o.alipayEnabled)
            return false;
        if (this.memberEnabled != o.memberEnabled)
            return false;
        if (this.onlineEnabled != o.onlineEnabled)
            return false;
        if (this.bankCardEnabled != o.bankCardEnabled)
            return false;
        // This is an exact double comparison. For example, 62.5 matches 62.5, but 0.1+0.2 does not
        // match 0.3.
        if (this.discount != o.discount)
            return false;
        if (this.pointsEnabled != o.pointsEnabled)
            return false;
        if (this.couponEnabled != o.couponEnabled)
            return false;
        return true;
    }

    public double getDiscount() {
        return discount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setMemberEnabled(boolean memberEnabled) {
        this.memberEnabled = memberEnabled;
    }

    public void setRefundNote(String refundNote) {
        this.refundNote = refundNote;
    }

    public void setOnlineEnabled(boolean onlineEnabled) {
        this.onlineEnabled = onlineEnabled;
    }

    /** 是否启用支付宝, default false */
    private boolean alipayEnabled = false;
    /** 是否启用现金支付, default false */
    private boolean cashEnabled = false;
    /** 是否启用银行卡刷卡收款, default false */
    private boolean    bankCardEnabled = false;
    /** 设置优惠, 例如62.5%， 则这里设置为62.5, default 100*/
    private double     discount = 100;
    /** 是否启用会员, default true*/
    private boolean    memberEnabled = true;
    /** 是否接受线上支付, default true*/
    private boolean    onlineEnabled = true;
    /** 支付宝账号, default ""*/
    private String alipayAccount   = "";
    /** 退款说明, default ""*/
    private String     refundNote   = "";
    /** 是否使用积分, default true*/
    private boolean    pointsEnabled = true;
    /** 是否使用优惠券, default true*/
    private boolean    couponEnabled = true;

    /**
     * The settings as SettingsRepository sends them to the server.
     */
    public JSONObject toJson() {
        // These keys must match the ones fromJson reads; renaming a key on one side only makes
        // that field fall back to its default on load.
        JSONObject object = new JSONObject();
        // JSONObject.put throws here only for a NaN or infinite discount. The exception skips the
        // remaining puts, so the returned object then lacks discount and every field after it.
        try {
            object.put("alipay_enabled", alipayEnabled);
            object.put("cash_enabled", cashEnabled);
            object.put("bank_card_enabled", bankCardEnabled);
            object.put("discount", discount);
            object.put("member_enabled", memberEnabled);
            object.put("online_enabled", onlineEnabled);
            object.put("alipay_account", alipayAccount);
            object.put("refund_note", refundNote);
            object.put("points_enabled", pointsEnabled);
            object.put("coupon_enabled", couponEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Reads what toJson wrote; a missing object or field keeps the default.
     */
    public static OrderPaymentSettings fromJson(JSONObject object, String shopId) {
        // Starting from a fresh object makes each opt call fall back to the field's declared
        // default. For example, {"discount":80} yields discount 80 with memberEnabled true and
        // cashEnabled false.
        OrderPaymentSettings settings = new OrderPaymentSettings(shopId);
        // A null object returns all defaults instead of failing.
        if (object != null) {
            settings.alipayEnabled = object.optBoolean("alipay_enabled", settings.alipayEnabled);
            settings.cashEnabled = object.optBoolean("cash_enabled", settings.cashEnabled);
            settings.bankCardEnabled = object.optBoolean("bank_card_enabled", settings.bankCardEnabled);
            settings.discount = object.optDouble("discount", settings.discount);
            settings.memberEnabled = object.optBoolean("member_enabled", settings.memberEnabled);
            settings.onlineEnabled = object.optBoolean("online_enabled", settings.onlineEnabled);
            settings.alipayAccount = object.optString("alipay_account", settings.alipayAccount);
            settings.refundNote = object.optString("refund_note", settings.refundNote);
            settings.pointsEnabled = object.optBoolean("points_enabled", settings.pointsEnabled);
            settings.couponEnabled = object.optBoolean("coupon_enabled", settings.couponEnabled);
        }
        return settings;
    }

    @Override
    public OrderPaymentSettings clone() {
        // Every field is copied through its setter, including the package-private setCashEnabled.
        // The two strings are shared as references to immutable String values.
        OrderPaymentSettings result = new OrderPaymentSettings(shopId);
        result.setMemberEnabled(this.memberEnabled);
        result.setOnlineEnabled(this.onlineEnabled);
        result.setAlipayEnabled(this.alipayEnabled);
        result.setCashEnabled(this.cashEnabled);
        result.setBankCardEnabled(this.bankCardEnabled);
        result.setDiscount(this.discount);
        result.setAlipayAccount(this.alipayAccount);
        result.setRefundNote(this.refundNote);
        result.setPointsEnabled(this.pointsEnabled);
        result.setCouponEnabled(this.couponEnabled);
        return result;
    }

}
