package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

/**
 * DbTableModel bound to T_SHOP; the base of ShopModel and also used on its own to read and write the shop row.
 */
public class DbModel extends DbTableModel {

    public DbModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_SHOP");
        setPrimaryKey(idField);
    }

    /**
     * The current shop's row, all columns, plus the JSON kept in the spare fields under the names
     * ShopModel reads: shopJson and weshopJson (sSpareField1), weshopInfoJson (sSpareField2).
     */
    public Cursor queryShopInfo() {
        setSelectColumns("*, sSpareField1 shopJson, sSpareField1 weshopJson, sSpareField2 weshopInfoJson");
        setWhere(idField + "=?", new String[]{getShopId()});
        return read();
    }

    /**
     * The current shop's row; the web shop fields are columns of the shop table.
     */
    public Cursor queryWeshopInfo() {
        return queryShopInfo();
    }

    /**
     * The current shop's row; the web shop settings are columns of the shop table.
     */
    public Cursor queryWeshopSettings() {
        return queryShopInfo();
    }
}
