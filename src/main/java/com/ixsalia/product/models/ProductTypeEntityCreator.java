/*
 * Rebuilds a ProductTypeEntity from a Parcel through its Parcel constructor, and newArray returns
 * a typed array of nulls.
 */
package com.ixsalia.product.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductTypeEntityCreator implements Parcelable.Creator<ProductTypeEntity> {
    @Override
    public ProductTypeEntity createFromParcel(Parcel source) {
        return new ProductTypeEntity(source);
    }

    @Override
    public ProductTypeEntity[] newArray(int size) {
        return new ProductTypeEntity[size];
    }
}
