package com.ixsalia.tableorder.pos.industry.weiorder;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 微店支付与营销设置（起送价、满减、优惠券、微信支付等），以 JSON 文本保存。
 * WeshopPaymentPresenter keeps a working copy and a saved copy and compares them with equals.
 */
public class PaymentSettings implements Cloneable {
    private double startPrice;
    private double amount;
    private int paymentType;
    private String accountId = "";
    private double maxDiscount;
    private double discount;
    private boolean wechatPayEnabled;
    private boolean appendToReceipt;
    private String wechatPayName = "";
    private boolean wechatPayBound;
    private ArrayList<Coupon> coupons = new ArrayList<>();

    public PaymentSettings() {
    }

    /**
     * Parses the JSON text written by toJson. Null, empty or unparsable text gives the defaults.
     */
    public PaymentSettings(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            startPrice = object.optDouble("start_price", 0);
            amount = object.optDouble("amount", 0);
            paymentType = object.optInt("payment_type", 0);
            accountId = object.optString("account_id", "");
            maxDiscount = object.optDouble("max_discount", 0);
            discount = object.optDouble("discount", 0);
            wechatPayEnabled = object.optBoolean("wechat_pay_enabled", false);
            appendToReceipt = object.optBoolean("append_to_receipt", false);
            wechatPayName = object.optString("wechat_pay_name", "");
            wechatPayBound = object.optBoolean("wechat_pay_bound", false);
            JSONArray array = object.optJSONArray("coupons");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    coupons.add(new Coupon(item.optDouble("threshold", 0), item.optDouble("discount", 0)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("start_price", startPrice);
            object.put("amount", amount);
            object.put("payment_type", paymentType);
            object.put("account_id", accountId);
            object.put("max_discount", maxDiscount);
            object.put("discount", discount);
            object.put("wechat_pay_enabled", wechatPayEnabled);
            object.put("append_to_receipt", appendToReceipt);
            object.put("wechat_pay_name", wechatPayName);
            object.put("wechat_pay_bound", wechatPayBound);
            object.put("coupons", couponsToJson(coupons));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    static JSONArray couponsToJson(ArrayList<Coupon> coupons) throws JSONException {
        JSONArray array = new JSONArray();
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                JSONObject item = new JSONObject();
                item.put("threshold", coupon.getThreshold());
                item.put("discount", coupon.getDiscount());
                array.put(item);
            }
        }
        return array;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public boolean isWechatPayEnabled() {
        return wechatPayEnabled;
    }

    public void setWechatPayEnabled(boolean wechatPayEnabled) {
        this.wechatPayEnabled = wechatPayEnabled;
    }

    public boolean isAppendToReceipt() {
        return appendToReceipt;
    }

    public void setAppendToReceipt(boolean appendToReceipt) {
        this.appendToReceipt = appendToReceipt;
    }

    /** Arrival pay and the payment page's first switch are appendToReceipt, its second switch WeChat pay. */
    public boolean isArrivalPayEnabled() { return isAppendToReceipt(); }

    public void setArrivalPayEnabled(boolean enabled) { setAppendToReceipt(enabled); }

    public void setFirstSwitchChecked(boolean checked) { setAppendToReceipt(checked); }

    public void setSecondSwitchChecked(boolean checked) { setWechatPayEnabled(checked); }

    public String getWechatPayName() {
        return wechatPayName;
    }

    public boolean isWechatPayBound() {
        return wechatPayBound;
    }

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons == null ? new ArrayList<Coupon>() : coupons;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PaymentSettings)) {
            return false;
        }
        PaymentSettings other = (PaymentSettings) obj;
        return startPrice == other.startPrice
                && amount == other.amount
                && paymentType == other.paymentType
                && TextUtils.equals(accountId, other.accountId)
                && maxDiscount == other.maxDiscount
                && discount == other.discount
                && wechatPayEnabled == other.wechatPayEnabled
                && appendToReceipt == other.appendToReceipt
                && TextUtils.equals(wechatPayName, other.wechatPayName)
                && wechatPayBound == other.wechatPayBound
                && coupons.equals(other.coupons);
    }

    @Override
    public int hashCode() {
        return toJson().toString().hashCode();
    }

    @Override
    public PaymentSettings clone() {
        try {
            PaymentSettings copy = (PaymentSettings) super.clone();
            copy.coupons = new ArrayList<>(coupons);
            return copy;
        } catch (CloneNotSupportedException e) {
            return new PaymentSettings(toJson().toString());
        }
    }
}
