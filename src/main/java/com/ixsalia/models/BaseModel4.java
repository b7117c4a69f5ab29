package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_TAX; the base of TaxModel and also used on its own to update taxes.
 */
public class BaseModel4 extends BaseModel2 {

    public BaseModel4(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_TAX");
        setPrimaryKey(idField);
    }
}
