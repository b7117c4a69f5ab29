/*
 * Parcelable creator for ParcelableArray that rebuilds one from a parcel's list, read with a null
 * class loader, and allocates typed arrays.
 */
package com.ixsalia.tableorder.backup;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableArrayCreator implements Parcelable.Creator<ParcelableArray> {
    @Override
    public ParcelableArray createFromParcel(Parcel in) {
        return new ParcelableArray(in.readArrayList(null));
    }

    @Override
    public ParcelableArray[] newArray(int size) {
        return new ParcelableArray[size];
    }
}
