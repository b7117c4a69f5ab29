package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ProductDocDao;

import java.util.ArrayList;
import java.util.HashMap;

import pos.report.model.ReportModel;

/**
 * The tax of the time range by tax rule: the sales less returns stored in T_PRODUCTDOC of the
 * products each open rule of T_TAX (nIsClosed 0, the ones the settlement charges) applies to
 * (T_TAX_PRODUCT), and the tax in them at the rule's rate, added to the price (nType 0) or
 * included in it. One row a rule: KEY_TAX_NAME, KEY_SALES, KEY_TAX.
 */
public class TaxReportModel extends ReportModel {
    public static final String KEY_TAX_NAME = "taxName";
    public static final String KEY_SALES = "sales";
    public static final String KEY_TAX = "tax";

    public TaxReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        ProductDocDao dao = new ProductDocDao(mContext);
        Cursor cursor = dao.getDatabase().rawQuery("SELECT MAX(t.sName), MAX(t.fValue), MAX(t.nType),"
                + " TOTAL(CASE d.nProductTransacType WHEN 100015 THEN -d.fAmount ELSE d.fAmount END)"
                + " FROM T_PRODUCTDOC d INNER JOIN T_TAX_PRODUCT tp ON tp.nProductID = d.nProductID AND tp.sIsActive = 'Y'"
                + " INNER JOIN T_TAX t ON t._id = tp.nTaxID AND t.sIsActive = 'Y' AND t.nIsClosed = 0"
                + " WHERE d.nShopID = ? AND (d.nDeletionFlag IS NULL OR d.nDeletionFlag != 1)"
                + " AND d.nProductTransacType IN (100001, 100015) AND d.nDateTime >= ? AND d.nDateTime < ?"
                + " GROUP BY t._id ORDER BY t._id",
                new String[]{dao.getShopID(), String.valueOf(startTime), String.valueOf(endTime)});
        while (cursor.moveToNext()) {
            double rate = cursor.getDouble(1);
            double sales = cursor.getDouble(3);
            double tax = cursor.getInt(2) == 0 ? sales * rate / 100 : sales * rate / (100 + rate);
            HashMap<String, String> row = new HashMap<>();
            row.put(KEY_TAX_NAME, cursor.getString(0));
            row.put(KEY_SALES, OperateReportModel.money(sales));
            row.put(KEY_TAX, OperateReportModel.money(tax));
            rows.add(row);
        }
        cursor.close();
        dao.close();
        return rows;
    }
}
