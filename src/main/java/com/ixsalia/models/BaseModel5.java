package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_ORDER_MESSAGE; the base of OrderMessageModel.
 */
public class BaseModel5 extends BaseModel2 {

    public BaseModel5(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ORDER_MESSAGE");
        setPrimaryKey(idField);
    }
}
