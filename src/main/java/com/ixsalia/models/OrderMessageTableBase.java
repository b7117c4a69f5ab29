package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_ORDER_MESSAGE; the base of OrderMessageModel.
 */
public class OrderMessageTableBase extends DbTableModel {

    public OrderMessageTableBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ORDER_MESSAGE");
        setPrimaryKey(idField);
    }
}
