/*
 * A concrete OrderModel with no additions; it hands the context and optional callback straight to
 * OrderModel.
 */
package com.ixsalia.mobileopentable.orderprint;

import android.content.Context;

import androidx.annotation.Nullable;

public final class DefaultOrderModel extends OrderModel {
    public DefaultOrderModel(Context context, @Nullable OrderCallback callback) {
        super(context, callback);
    }
}
