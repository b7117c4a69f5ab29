package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_BPARTNER_CHARGEDOC; the base of ChargeDocDao.
 */
public class BaseDao extends DbTableModel {

    public BaseDao(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_BPARTNER_CHARGEDOC");
        setPrimaryKey(idField);
    }
}
