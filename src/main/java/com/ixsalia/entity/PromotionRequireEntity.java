/*
 * Holds a set of boolean flags that Moshi reads from JSON keys, one per promotion field such as
 * gift product, buy number, recharge amount, discount, target or time. The class has no
 * constructor or setters, so values arrive only through deserialization and are read through the
 * is-prefixed getters. Each flag starts at Java's default of false.
 */
package com.ixsalia.entity;

import com.squareup.moshi.Json;

public class PromotionRequireEntity {

    /**
     * Several keys come in pairs: a flag ending in _require next to a plain one, e.g.
     * gift_product_require beside gift_product, and the same for gift product number, recharge
     * amount, deduct amount and minimum buy amount. Each is read separately.
     */
    @Json(name = "gift_product_require")
    private boolean giftProductRequire;

    @Json(name = "gift_product_num_require")
    private boolean giftProductNumRequire;

    /**
     * buy_num_require stands apart from product_buy_num and min_buy_num; each has its own flag and
     * getter.
     */
    @Json(name = "buy_num_require")
    private boolean buyNumRequire;

    @Json(name = "recharge_amount_require")
    private boolean rechargeAmountRequire;

    /**
     * discount and productDiscount are separate keys that fill separate flags.
     */
    @Json(name = "discount")
    private boolean discount;

    /**
     * This key and applicableGoods and applicableType are camelCase, unlike the snake_case keys
     * around them, so the JSON must use these exact spellings.
     */
    @Json(name = "productDiscount")
    private boolean productDiscount;

    @Json(name = "applicableGoods")
    private boolean applicableGoods;

    @Json(name = "applicableType")
    private boolean applicableType;

    /**
     * A flag for the name key; isName returns this boolean, not a name string.
     */
    @Json(name = "name")
    private boolean name;

    @Json(name = "product_buy_num")
    private boolean productBuyNum;

    @Json(name = "add_amount")
    private boolean addAmount;

    @Json(name = "recharge_amount")
    private boolean rechargeAmount;

    @Json(name = "gift_amount")
    private boolean giftAmount;

    @Json(name = "gift_product")
    private boolean giftProduct;

    @Json(name = "gift_product_num")
    private boolean giftProductNum;

    @Json(name = "target")
    private boolean target;

    @Json(name = "time")
    private boolean time;

    /**
     * gift_product_total_num is a separate key from gift_product_num, and each has its own getter.
     */
    @Json(name = "gift_product_total_num")
    private boolean giftProductTotalNum;

    @Json(name = "deduct_amount")
    private boolean deductAmount;

    @Json(name = "min_buy_amount")
    private boolean minBuyAmount;

    @Json(name = "min_buy_num")
    private boolean minBuyNum;

    @Json(name = "min_buy_amount_require")
    private boolean minBuyAmountRequire;

    @Json(name = "deduct_amount_require")
    private boolean deductAmountRequire;

    public boolean isAddAmount() {
        return addAmount;
    }

    public boolean isApplicableType() {
        return applicableType;
    }

    public boolean isProductBuyNum() {
        return productBuyNum;
    }

    public boolean isBuyNumRequire() {
        return buyNumRequire;
    }

    public boolean isDeductAmountRequire() {
        return deductAmountRequire;
    }

    public boolean isDeductAmount() {
        return deductAmount;
    }

    public boolean isDiscount() {
        return discount;
    }

    public boolean isApplicableGoods() {
        return applicableGoods;
    }

    public boolean isGiftProductRequire() {
        return giftProductRequire;
    }

    public boolean isGiftAmount() {
        return giftAmount;
    }

    public boolean isGiftProduct() {
        return giftProduct;
    }

    public boolean isGiftProductNum() {
        return giftProductNum;
    }

    public boolean isGiftProductNumRequire() {
        return giftProductNumRequire;
    }

    public boolean isGiftProductTotalNum() {
        return giftProductTotalNum;
    }

    public boolean isMinBuyAmountRequire() {
        return minBuyAmountRequire;
    }

    public boolean isMinBuyAmount() {
        return minBuyAmount;
    }

    public boolean isMinBuyNum() {
        return minBuyNum;
    }

    public boolean isName() {
        return name;
    }

    public boolean isProductDiscount() {
        return productDiscount;
    }

    public boolean isRechargeAmountRequire() {
        return rechargeAmountRequire;
    }

    public boolean isRechargeAmount() {
        return rechargeAmount;
    }

    public boolean isTarget() {
        return target;
    }

    public boolean isTime() {
        return time;
    }
}
