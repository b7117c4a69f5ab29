package com.ixsalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A product category (row of T_PRODUCT_TYPE): id, name, second-language name and its flags.
 * selectedQuantity is not stored; ordering screens use it to total what was picked in the type.
 */
public class ProductTypeEntity implements Parcelable, Serializable {
    public static final Parcelable.Creator<ProductTypeEntity> CREATOR = new ProductTypeEntityCreator();

    public long ID;
    public String name;
    public String name2;
    /** The type's products are sold by a typed quantity (weight, length...) */
    public boolean hasQty;
    /** The type holds meal sets */
    public boolean isMealSetType;
    public boolean isSupportPromotion;
    public double selectedQuantity;
    /** Position in the type list; smaller comes first */
    public long sort;

    public ProductTypeEntity() {
    }

    public ProductTypeEntity(long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    public ProductTypeEntity(long ID, String name, String name2, boolean hasQty) {
        this(ID, name);
        this.name2 = name2;
        this.hasQty = hasQty;
    }

    protected ProductTypeEntity(Parcel in) {
        ID = in.readLong();
        name = in.readString();
        name2 = in.readString();
        hasQty = in.readByte() != 0;
        isMealSetType = in.readByte() != 0;
        isSupportPromotion = in.readByte() != 0;
        selectedQuantity = in.readDouble();
        sort = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ID);
        dest.writeString(name);
        dest.writeString(name2);
        dest.writeByte((byte) (hasQty ? 1 : 0));
        dest.writeByte((byte) (isMealSetType ? 1 : 0));
        dest.writeByte((byte) (isSupportPromotion ? 1 : 0));
        dest.writeDouble(selectedQuantity);
        dest.writeLong(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
