package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_BPARTNER; the base of VipModel.
 */
public class DbModel2 extends BaseModel2 {
    /**
     * nIsUpdated value of a row that is in step with the server.
     */
    protected int syncedFlag = 1;
    /**
     * Column that filterByField and filterByTwoValues compare; callers set it before each use.
     */
    protected String fieldName;

    public DbModel2(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_BPARTNER");
        setPrimaryKey(idField);
    }

    /**
     * Next read: rows of the current shop whose fieldName column equals value.
     */
    protected boolean filterByField(String value) {
        return setWhere(fieldName + "=? and nShopID=?", new String[]{value, getShopId()});
    }

    /**
     * Next read: rows whose fieldName column equals value in the shop shopId.
     */
    protected boolean filterByTwoValues(String value, String shopId) {
        return setWhere(fieldName + "=? and nShopID=?", new String[]{value, shopId});
    }

    /**
     * Next read: rows matching the given where clause.
     */
    protected boolean filterByCondition(String clause) {
        return setWhere(clause, null);
    }

    /**
     * nIsUpdated for the next write.
     */
    protected void setSyncFlag(int flag) {
        putValue("nIsUpdated", String.valueOf(flag));
    }
}
