package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_PROMOTION; the base of PromotionModel.
 */
public class DatabaseModel extends DbTableModel {

    public DatabaseModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_PROMOTION");
        setPrimaryKey(idField);
    }
}
