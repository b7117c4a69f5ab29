package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_PRODUCT; the base of ProductModel.
 */
public class BaseModel extends BaseModel2 {

    public BaseModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_PRODUCT");
        setPrimaryKey(idField);
    }
}
