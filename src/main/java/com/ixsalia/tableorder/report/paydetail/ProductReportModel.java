package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ProductDocDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import pos.report.model.ReportModel;

/**
 * Sales of each product in the time range, from the sales and returns stored in T_PRODUCTDOC: one
 * row a product with its name, quantity and amount (sales less returns), largest first by the sort
 * field (KEY_QUANTITY or KEY_AMOUNT).
 */
public class ProductReportModel extends ReportModel {
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_AMOUNT = "amount";

    public ProductReportModel(Context context) {
        super(context);
        sortField = KEY_AMOUNT;
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        String order = KEY_QUANTITY.equals(sortField) ? KEY_QUANTITY : KEY_AMOUNT;
        ProductDocDao dao = new ProductDocDao(mContext);
        // a product under the name of its latest line: a renamed product's new name
        Cursor cursor = dao.getDatabase().rawQuery("SELECT (SELECT d.sProductName FROM T_PRODUCTDOC d WHERE d.nShopID = T_PRODUCTDOC.nShopID"
                + " AND d.nProductID = T_PRODUCTDOC.nProductID ORDER BY d._id DESC LIMIT 1),"
                + " SUM(CASE nProductTransacType WHEN 100015 THEN -nProductQty ELSE nProductQty END) AS " + KEY_QUANTITY + ","
                + " SUM(CASE nProductTransacType WHEN 100015 THEN -fAmount ELSE fAmount END) AS " + KEY_AMOUNT
                + " FROM T_PRODUCTDOC WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != 1)"
                + " AND nProductTransacType IN (100001, 100015) AND nDateTime >= ? AND nDateTime < ?"
                + " GROUP BY nProductID ORDER BY " + order + " DESC",
                new String[]{dao.getShopID(), String.valueOf(startTime), String.valueOf(endTime)});
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put(KEY_PRODUCT_NAME, cursor.getString(0));
            row.put(KEY_QUANTITY, String.format(Locale.US, "%.2f", cursor.getDouble(1)));
            row.put(KEY_AMOUNT, String.format(Locale.US, "%.2f", cursor.getDouble(2)));
            rows.add(row);
        }
        cursor.close();
        dao.close();
        return rows;
    }
}
