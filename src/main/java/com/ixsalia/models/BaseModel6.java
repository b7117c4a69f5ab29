package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_ORDER; the base of ProductOrderModel.
 */
public class BaseModel6 extends BaseModel2 {

    public BaseModel6(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ORDER");
        setPrimaryKey(idField);
    }
}
