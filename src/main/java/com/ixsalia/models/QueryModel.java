package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_SHOP for the shop's region (province, city, district), which ShopModel
 * reads back in getShopInfo.
 */
public class QueryModel extends DbTableModel {

    public QueryModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_SHOP");
        setPrimaryKey(idField);
    }

    /**
     * Writes the region of the current shop, whose row must carry this name. A null part is
     * stored as NULL. The row is marked for upload.
     */
    public boolean updateShopRegion(String shopName, String province, String city, String district) {
        putValue("sProvince", province);
        putValue("sCity", city);
        putValue("sDistrict", district);
        putValue("nIsUpdated", 0);
        markUpdated();
        setUpdateWhere(idField + "=? and sShopName=?", new String[]{getShopId(), shopName == null ? "" : shopName});
        return update();
    }
}
