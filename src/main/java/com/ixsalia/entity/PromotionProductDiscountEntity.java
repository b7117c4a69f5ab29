/*
 * Describes a per-product promotion discount: target product ids, a discount rate, a discount
 * price, a discount type and a fitting product name, each mapped to a JSON key by Moshi. Code
 * outside the class builds instances through the Builder, whose values the private constructor
 * passes through the public setters. equals, hashCode and toString cover the same five fields,
 * which keeps equality and hashing consistent. clone gives a shallow copy.
 */
package com.ixsalia.entity;

import com.squareup.moshi.Json;

import java.util.Arrays;

public class PromotionProductDiscountEntity implements Cloneable {

	/**
	 * The JSON key productIds maps onto this singular-named array. equals and hashCode compare its
	 * contents, not its identity.
	 */
	@Json(name = "productIds")
	private long[] productId;

	/**
	 * Starts at 100.0 when nothing sets it, the same default the Builder uses.
	 */
	@Json(name = "productDiscount")
	private double productDiscount = 100.0; // 折扣比率

	@Json(name = "productDiscountPrice")
	private double productDiscountPrice; // 折扣价

	@Json(name = "productDiscountType")
	private int productDiscountType;

	@Json(name = "fitProductName")
	private String fitProductName;


	public void setProductDiscountType(int productDiscountType) {
		this.productDiscountType = productDiscountType;
	}

	public void setProductDiscount(double productDiscount) {
		this.productDiscount = productDiscount;
	}

	public void setProductDiscountPrice(double productDiscountPrice) {
		this.productDiscountPrice = productDiscountPrice;
	}

	public void setProductId(long[] productId) {
		this.productId = productId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Compares exact classes, so an instance of a subclass is never equal to an instance of
		// this class.
		if (o == null || PromotionProductDiscountEntity.class != o.getClass())
			return false;

		PromotionProductDiscountEntity that = (PromotionProductDiscountEntity) o;

		// Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==. This
		// matches the doubleToLongBits bits that hashCode uses, so equal objects hash alike.
		if (Double.compare(that.productDiscount, productDiscount) != 0)
			return false;
		if (Double.compare(that.productDiscountPrice, productDiscountPrice) != 0)
			return false;
		if (productDiscountType != that.productDiscountType)
			return false;
		// Arrays.equals compares element by element and treats two null arrays as equal.
		if (!Arrays.equals(productId, that.productId))
			return false;
		// Null-safe: two null names count as equal.
		return fitProductName != null ? fitProductName.equals(that.fitProductName) : that.fitProductName == null;
	}

	public long[] getProductId() {
		return productId;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		// Combines the same fields as equals with multiplier 31, starting from 0 when productId is
		// null. Each double's 64 bits are folded to 32 by XOR-ing the upper half into the lower.
		result = Arrays.hashCode(productId);
		temp = Double.doubleToLongBits(productDiscount);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(productDiscountPrice);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + productDiscountType;
		result = 31 * result + (fitProductName != null ? fitProductName.hashCode() : 0);
		return result;
	}

	public void setFitProductName(String fitProductName) {
		this.fitProductName = fitProductName;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the ids themselves, e.g. [1, 2], rather than the array reference.
		return "PromotionProductDiscountEntity{" +
				"productId=" + Arrays.toString(productId) +
				", productDiscount=" + productDiscount +
				", productDiscountPrice=" + productDiscountPrice +
				", productDiscountType=" + productDiscountType +
				", fitProductName='" + fitProductName + '\'' +
				'}';
	}

    public String getFitProductName() {
        return fitProductName;
    }

    public double getProductDiscount() {
        return productDiscount;
    }

    public double getProductDiscountPrice() {
        return productDiscountPrice;
    }

    public int getProductDiscountType() {
        return productDiscountType;
    }

    /** Use {@link Builder} to new PromotionProductDiscountEntity */
    private PromotionProductDiscountEntity(Builder builder) {
        // Stores the builder's array reference as given, so the builder and the built entity share
        // one array.
        setProductId(builder.productId);
        setProductDiscount(builder.discount);
        setProductDiscountPrice(builder.discountPrice);
        setProductDiscountType(builder.discountType);
        setFitProductName(builder.fitProductName);
    }

    public static final class Builder {
        private long[] productId;
        /**
         * Matches the entity field's 100.0 default, so build() without withDiscount keeps a rate
         * of 100.0.
         */
        private double discount = 100.0;
        private double discountPrice;
        private int discountType;
        private String fitProductName;

        public Builder withDiscountType(int discountType) {
            this.discountType = discountType;
            return this;
        }

        public Builder withDiscount(double discount) {
            this.discount = discount;
            return this;
        }

        public Builder withDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
            return this;
        }

        public PromotionProductDiscountEntity build() {
            return new PromotionProductDiscountEntity(this);
        }

        public Builder withFitProductName(String fitProductName) {
            this.fitProductName = fitProductName;
            return this;
        }

        /**
         * Keeps the caller's array without copying it.
         */
        public Builder withProductId(long[] productId) {
            this.productId = productId;
            return this;
        }
    }

    /**
     * super.clone copies fields shallowly, so the clone shares the productId array with the
     * original. The catch cannot be reached because the class implements Cloneable, but it would
     * return null.
     */
    @Override
    public PromotionProductDiscountEntity clone() {
        try {
            return (PromotionProductDiscountEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
