package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_STOCK; the base of StockModel.
 */
public class StockTableBase extends DbTableModel {

    public StockTableBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STOCK");
        setPrimaryKey(idField);
    }
}
