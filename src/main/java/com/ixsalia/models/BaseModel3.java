package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_STOCK; the base of StockModel.
 */
public class BaseModel3 extends BaseModel2 {

    public BaseModel3(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STOCK");
        setPrimaryKey(idField);
    }
}
