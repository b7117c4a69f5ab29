package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ProductDocDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TreeMap;

import pos.report.model.ReportModel;

/**
 * Sales of the time range by hour, from the sales and returns stored in T_PRODUCTDOC: one row an
 * hour that had any, with the hour (KEY_HOUR), the number of sales (KEY_ORDERS) and the amount,
 * sales less returns (KEY_AMOUNT).
 */
public class PeriodReportModel extends ReportModel {
    public static final String KEY_HOUR = "hour";
    public static final String KEY_ORDERS = "orders";
    public static final String KEY_AMOUNT = "amount";

    public PeriodReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        TreeMap<Integer, HashSet<String>> orders = new TreeMap<>();
        TreeMap<Integer, Double> amounts = new TreeMap<>();
        ProductDocDao dao = new ProductDocDao(mContext);
        Cursor cursor = dao.getDatabase().rawQuery("SELECT nDateTime, sOrderNo, nProductTransacType,"
                + " CASE nProductTransacType WHEN 100015 THEN -fAmount ELSE fAmount END FROM T_PRODUCTDOC"
                + " WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != 1)"
                + " AND nProductTransacType IN (100001, 100015) AND nDateTime >= ? AND nDateTime < ?",
                new String[]{dao.getShopID(), String.valueOf(startTime), String.valueOf(endTime)});
        Calendar calendar = Calendar.getInstance();
        while (cursor.moveToNext()) {
            calendar.setTimeInMillis(cursor.getLong(0));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (!orders.containsKey(hour)) {
                orders.put(hour, new HashSet<>());
                amounts.put(hour, 0d);
            }
            if (cursor.getInt(2) == 100001) {
                orders.get(hour).add(cursor.getString(1));
            }
            amounts.put(hour, amounts.get(hour) + cursor.getDouble(3));
        }
        cursor.close();
        dao.close();
        for (int hour : orders.keySet()) {
            HashMap<String, String> row = new HashMap<>();
            row.put(KEY_HOUR, String.format(Locale.US, "%02d:00", hour));
            row.put(KEY_ORDERS, String.valueOf(orders.get(hour).size()));
            row.put(KEY_AMOUNT, OperateReportModel.money(amounts.get(hour)));
            rows.add(row);
        }
        return rows;
    }
}
