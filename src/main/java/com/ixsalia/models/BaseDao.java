package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_BPARTNER_CHARGEDOC; the base of ChargeDocDao.
 */
public class BaseDao extends BaseModel2 {

    public BaseDao(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_BPARTNER_CHARGEDOC");
        setPrimaryKey(idField);
    }
}
