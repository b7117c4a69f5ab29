package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ProductDocDao;
import com.ixsalia.tableorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import pos.report.model.ReportModel;

/**
 * The business of the time range in one column of figures: the number of sales, the sales and
 * returns stored in T_PRODUCTDOC and their net, then the takings of each pay type from
 * T_ACCOUNTDOC (money in less money out). Each row has its name under KEY_NAME and its figure
 * under KEY_VALUE.
 */
public class OperateReportModel extends ReportModel {
    public static final String KEY_NAME = "name";
    public static final String KEY_VALUE = "value";

    public OperateReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        ProductDocDao dao = new ProductDocDao(mContext);
        String[] args = {dao.getShopID(), String.valueOf(startTime), String.valueOf(endTime)};
        Cursor cursor = dao.getDatabase().rawQuery("SELECT"
                + " COUNT(DISTINCT CASE nProductTransacType WHEN 100001 THEN sOrderNo END),"
                + " TOTAL(CASE nProductTransacType WHEN 100001 THEN fAmount END),"
                + " TOTAL(CASE nProductTransacType WHEN 100015 THEN fAmount END)"
                + " FROM T_PRODUCTDOC WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != 1)"
                + " AND nProductTransacType IN (100001, 100015) AND nDateTime >= ? AND nDateTime < ?", args);
        if (cursor.moveToFirst()) {
            rows.add(row(mContext.getString(R.string.pos_report_operate_orders), String.valueOf(cursor.getInt(0))));
            rows.add(row(mContext.getString(R.string.pos_report_operate_sales), money(cursor.getDouble(1))));
            rows.add(row(mContext.getString(R.string.pos_report_operate_returns), money(cursor.getDouble(2))));
            rows.add(row(mContext.getString(R.string.pos_report_operate_net), money(cursor.getDouble(1) - cursor.getDouble(2))));
        }
        cursor.close();
        // each pay type under the name of its latest payment, as the takings name it
        cursor = dao.getDatabase().rawQuery("SELECT (SELECT d.sAccountName FROM T_ACCOUNTDOC d WHERE d.nShopID = T_ACCOUNTDOC.nShopID"
                + " AND d.nAccountID = T_ACCOUNTDOC.nAccountID ORDER BY d._id DESC LIMIT 1), TOTAL(nMoneyDirection * fAccountAmount)"
                + " FROM T_ACCOUNTDOC WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != -1)"
                + " AND nDateTime >= ? AND nDateTime < ? GROUP BY nAccountID ORDER BY nAccountID", args);
        while (cursor.moveToNext()) {
            rows.add(row(cursor.getString(0), money(cursor.getDouble(1))));
        }
        cursor.close();
        dao.close();
        return rows;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static HashMap<String, String> row(String name, String value) {
        HashMap<String, String> row = new HashMap<>();
        row.put(KEY_NAME, name);
        row.put(KEY_VALUE, value);
        return row;
    }
}
