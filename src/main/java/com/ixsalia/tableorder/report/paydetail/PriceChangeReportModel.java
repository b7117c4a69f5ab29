package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ProductDocDao;

import java.util.ArrayList;
import java.util.HashMap;

import pos.report.model.ReportModel;

/**
 * The sales of the time range whose price was changed: each line stored in T_PRODUCTDOC whose
 * price differs from the product's sale price in T_PRODUCT (a meal set's contents aside), latest
 * first, with the product's name (KEY_PRODUCT_NAME), its sale price (KEY_SALE_PRICE) and the
 * price it was sold at (KEY_PRICE).
 */
public class PriceChangeReportModel extends ReportModel {
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_SALE_PRICE = "salePrice";
    public static final String KEY_PRICE = "price";

    public PriceChangeReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        ProductDocDao dao = new ProductDocDao(mContext);
        Cursor cursor = dao.getDatabase().rawQuery("SELECT d.sProductName, p.fSalePrice, d.fPrice"
                + " FROM T_PRODUCTDOC d INNER JOIN T_PRODUCT p ON p._id = d.nProductID"
                + " WHERE d.nShopID = ? AND (d.nDeletionFlag IS NULL OR d.nDeletionFlag != 1)"
                + " AND d.nProductTransacType = 100001 AND d.nDateTime >= ? AND d.nDateTime < ?"
                + " AND ROUND(d.fPrice, 2) != ROUND(p.fSalePrice, 2)"
                // a meal set's contents, stored at 0 beside their set (of the shop's type id followed by 50001), are no change
                + " AND NOT (d.fPrice = 0 AND EXISTS (SELECT 1 FROM T_PRODUCTDOC s INNER JOIN T_PRODUCT sp ON sp._id = s.nProductID"
                + " WHERE s.sOrderNo = d.sOrderNo AND sp.nProductType = ?)) ORDER BY d.nDateTime DESC",
                new String[]{dao.getShopID(), String.valueOf(startTime), String.valueOf(endTime), dao.getShopID() + "50001"});
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put(KEY_PRODUCT_NAME, cursor.getString(0));
            row.put(KEY_SALE_PRICE, OperateReportModel.money(cursor.getDouble(1)));
            row.put(KEY_PRICE, OperateReportModel.money(cursor.getDouble(2)));
            rows.add(row);
        }
        cursor.close();
        dao.close();
        return rows;
    }
}
