package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

/**
 * DbTableModel bound to T_TAX; the base of TaxModel and also used on its own to update taxes.
 */
public class TaxTableBase extends DbTableModel {

    public TaxTableBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_TAX");
        setPrimaryKey(idField);
    }

    /**
     * The tax taxId of shop shopId, at most one row: id, sName, fValue, nType, nIsClosed and
     * applicatable, the number of active t_tax_product rows that apply it to a product.
     */
    public Cursor queryTax(long taxId, String shopId) {
        String sql = "select t_tax._id id, t_tax.sName, t_tax.fValue, t_tax.nType, t_tax.nIsClosed,"
                + " (select count(*) from t_tax_product where t_tax_product.nTaxID=t_tax._id"
                + " and t_tax_product.nShopID=t_tax.nShopID and t_tax_product.sIsActive='Y') applicatable"
                + " from t_tax where t_tax._id=? and t_tax.nShopID=?";
        return getDatabase().rawQuery(sql, new String[]{String.valueOf(taxId), shopId});
    }
}
