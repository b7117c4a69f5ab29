/*
 * Holds payment settings as a mutable bean: identifiers, keys, callback addresses, pay types, a
 * sandbox flag and two lists of charge codes. Each field is read or written through plain
 * accessors with no checks, so null or empty values pass straight through. mchKey and merchantId
 * have getters but no setters in this class, so they stay null unless assigned inside it.
 */
package com.ixsalia.entity;

public class PaymentConfig {

    private String mchKey;
    /**
     * appid
     */
    private String appId;

    private String payTypeID;
    /**
     * 商户号
     */
    private String merchantId;

    private String apiKey;

    private String returnUrl;
    private String[] payTypes;

    private String notifyUrl;

    private boolean sandboxMode = false;

    /**
     * Starts as its own array holding the same six codes as defaultChargeTypes, so changing one
     * array's contents leaves the other intact. setChargeType stores the caller's array itself,
     * not a copy.
     */
    private String[] chargeType = new String[]{"370004", "370005", "370007", "370009", "370010", "370011"};

    private String[] defaultChargeTypes = new String[]{"370004", "370005", "370007", "370009", "370010", "370011"};

    public String[] getPayTypes() {
        return payTypes;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
    public String[] getChargeType() {
        return chargeType;
    }

    public void setChargeType(String[] chargeType) {
        this.chargeType = chargeType;
    }



    public void setPayTypes(String[] payTypes) {
        this.payTypes = payTypes;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }



    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    public String getPayTypeID() {
        return payTypeID;
    }

    /**
     * Hands out the field itself, so writing into the returned array alters this config's
     * defaults.
     */
    public String[] getDefaultChargeTypes() {
        return defaultChargeTypes;
    }
    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getMchKey() {
        return mchKey;
    }

    public boolean isSandboxMode() {
        return sandboxMode;
    }

    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }
}
