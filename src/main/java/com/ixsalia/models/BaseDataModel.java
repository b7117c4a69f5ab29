package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_ACCOUNT; the base of AccountTable.
 */
public class BaseDataModel extends BaseModel2 {

    public BaseDataModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ACCOUNT");
        setPrimaryKey(idField);
    }
}
