/*
 * Holds one buy-and-gift entry whose fields Moshi maps to the JSON names given in each @Json
 * annotation. Values come in either through the setters or through the Builder, which hands its
 * six values to the private constructor. equals and hashCode compare all six fields, including
 * giftProductTotalNum, which no setter, getter or Builder method touches, so Builder-made
 * instances always hold 0 there. clone returns a shallow copy.
 */
package com.ixsalia.entity;

import com.squareup.moshi.Json;

import java.util.Arrays;

/**
 * 赠品模型数据
 */
public class GiftProduct implements Cloneable {
    /**
     * 所有的买赠品ID
     */
    @Json(name = "giftProductIDs")
    private long[] giftProductIds;

    /**
     * 赠品对应的购买数量
     */
    @Json(name = "buyProductNum")
    private double buyProductNum;

    /**
     * 赠品对应的买赠数量
     */
    @Json(name = "giftProductNum")
    private double giftProductNum;

    /**
     * 赠品总数量
     */
    @Json(name = "giftProductTotalNum")
    private double giftProductTotalNum;

    /**
     * 赠品名称
     */
    @Json(name = "giftProductName")
    private String giftProductName;

    /**
     * 赠品类型
     */
    @Json(name = "giftType")
    private int giftType;


    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setBuyProductNum(double buyProductNum) {
        this.buyProductNum = buyProductNum;
    }

    public void setGiftProductNum(double giftProductNum) {
        this.giftProductNum = giftProductNum;
    }

    public void setGiftProductIds(long[] giftProductIds) {
        this.giftProductIds = giftProductIds;
    }

    public void setGiftProductName(String giftProductName) {
        this.giftProductName = giftProductName;
    }

    public double getBuyProductNum() {
        return buyProductNum;
    }

    /**
     * Returns the stored array itself, so changing its elements changes the results of equals and
     * hashCode for this object.
     */
    public long[] getGiftProductIds() {
        return giftProductIds;
    }

    public String getGiftProductName() {
        return giftProductName;
    }

    public double getGiftProductNum() {
        return giftProductNum;
    }

    public int getGiftType() {
        return giftType;
    }

    @Override
    public int hashCode() {
        // Each double is folded to an int by XORing the high and low halves of its bit pattern,
        // and the fields are chained with the multiply-by-31 step. Array hashing is element-wise,
        // so two separate arrays holding {1, 2} hash alike.
        int result = Arrays.hashCode(giftProductIds);
        long temp;
        temp = Double.doubleToLongBits(buyProductNum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(giftProductNum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(giftProductTotalNum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (giftProductName != null ? giftProductName.hashCode() : 0);
        result = 31 * result + giftType;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftProduct that = (GiftProduct) o;

        // Double.compare agrees with the bit-based hashing: NaN equals NaN, while 0.0 and -0.0
        // differ, so buyProductNum 0.0 against -0.0 returns false.
        if (Double.compare(that.buyProductNum, buyProductNum) != 0) return false;
        if (Double.compare(that.giftProductNum, giftProductNum) != 0) return false;
        if (Double.compare(that.giftProductTotalNum, giftProductTotalNum) != 0) return false;
        // Compares array contents, not identity, and treats two null arrays as equal.
        if (!Arrays.equals(giftProductIds, that.giftProductIds)) return false;
        if (giftProductName != null ? !giftProductName.equals(that.giftProductName) : that.giftProductName != null) return false;
        return giftType == that.giftType;
    }

    private GiftProduct(Builder builder) {
        // Keeps the builder's array reference, so later edits to the array given to
        // setGiftProductIds show in the built object.
        giftProductIds = builder.giftProductIds;
        buyProductNum = builder.buyProductNum;
        giftProductNum = builder.giftProductNum;
        giftProductTotalNum = builder.giftProductTotalNum;
        giftProductName = builder.giftProductName;
        giftType = builder.giftType;
    }

    @Override
    public GiftProduct clone(){
        try {
            // Object.clone copies each field as is, so the clone and the original share one
            // giftProductIds array.
            return (GiftProduct) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final class Builder {
        private long[] giftProductIds;
        private double buyProductNum;
        private double giftProductNum;
        private double giftProductTotalNum;
        private String giftProductName;
        private int giftType;

        public Builder() {
        }

        public Builder setGiftType(int val) {
            giftType = val;
            return this;
        }

        public Builder setBuyProductNum(double val) {
            buyProductNum = val;
            return this;
        }

        public Builder setGiftProductNum(double val) {
            giftProductNum = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so several built
         * objects can share one ids array.
         */
        public GiftProduct build() {
            return new GiftProduct(this);
        }

        public Builder setGiftProductName(String val) {
            giftProductName = val;
            return this;
        }

        public Builder setGiftProductIds(long[] val) {
            giftProductIds = val;
            return this;
        }
    }
}
