package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_ORDER; the base of ProductOrderModel.
 */
public class OrderTableBase extends DbTableModel {

    public OrderTableBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ORDER");
        setPrimaryKey(idField);
    }
}
