/*
 * Maps a product promotion record to JSON through Moshi and is marked @Keep so code shrinking
 * leaves it in place. The nested promotion info is read through its getter.
 */
package com.ixsalia.entity;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class ProductPromotionRecordEntity {

    @Json(name = "recordID")
    public final long recordID;

    @Json(name = "promotionType")
    public final int promotionType;

    @Json(name = "productID")
    private long productID;

    @Json(name = "productName")
    private String productName;

    /**
     * The JSON key productPromotionInfo maps onto this differently named field.
     */
    @Json(name = "productPromotionInfo")
    private ProductPromotionInfoEntity GiftAndDiscountProductInfoEntity;

    public ProductPromotionInfoEntity getGiftAndDiscountProductInfoEntity() {
        return GiftAndDiscountProductInfoEntity;
    }

    /** Use {@link Builder} to new ProductPromotionRecordEntity */
    private ProductPromotionRecordEntity(Builder builder) {
        // Copies each builder field. recordID and promotionType are final, so this constructor is
        // the only place they are assigned.
        this.productID = builder.productID;
        this.productName = builder.productName;
        this.promotionType = builder.promotionType;
        GiftAndDiscountProductInfoEntity = builder.GiftAndDiscountProductInfoEntity;
        this.recordID = builder.recordID;
    }

    public static final class Builder {
        private long productID;
        private String productName;

        private int promotionType;
        private ProductPromotionInfoEntity GiftAndDiscountProductInfoEntity;
        private long recordID;

        public Builder() {
        }
    }
}
