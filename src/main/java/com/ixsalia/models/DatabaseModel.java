package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_PROMOTION; the base of PromotionModel.
 */
public class DatabaseModel extends BaseModel2 {

    public DatabaseModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_PROMOTION");
        setPrimaryKey(idField);
    }
}
