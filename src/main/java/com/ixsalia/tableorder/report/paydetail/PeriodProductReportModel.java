package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ProductDocDao;
import com.ixsalia.tableorder.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import pos.report.model.ReportModel;

/**
 * Sales of each product by hour of the business time, from the sales and returns stored in
 * T_PRODUCTDOC: one row a product, its name under KEY_PRODUCT_NAME and its amount under each of
 * getTimeTitles (the hours, then the total).
 */
public class PeriodProductReportModel extends ReportModel {
    public static final String KEY_PRODUCT_NAME = "productName";
    private int beginHour;
    private int endHour = 23;
    private String[] timeTitles = new String[0];

    public PeriodProductReportModel(Context context) {
        super(context);
    }

    /** Hours 0..23; an end before the begin runs past midnight. */
    public void setBusinessTime(int begin, int end) {
        beginHour = begin;
        endHour = end;
    }

    public String[] getTimeTitles() {
        return timeTitles;
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<Integer> hours = new ArrayList<>();
        for (int hour = beginHour; ; hour = (hour + 1) % 24) {
            hours.add(hour);
            if (hour == endHour) {
                break;
            }
        }
        String total = mContext.getString(R.string.pos_report_period_total);
        timeTitles = new String[hours.size() + 1];
        for (int i = 0; i < hours.size(); i++) {
            timeTitles[i] = String.format(Locale.US, "%02d:00", hours.get(i));
        }
        timeTitles[hours.size()] = total;
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        LinkedHashMap<Long, HashMap<String, String>> byProduct = new LinkedHashMap<>();
        LinkedHashMap<Long, double[]> amounts = new LinkedHashMap<>();
        // the business day runs from its begin hour of the chosen day, past midnight when it ends before it begins
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(startTime);
        from.set(Calendar.HOUR_OF_DAY, beginHour);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, hours.size());
        ProductDocDao dao = new ProductDocDao(mContext);
        // a product under the name of its latest line, as the product report names it; each product's latest line is
        // found once (by its _id), not again for each of the day's lines
        Cursor cursor = dao.getDatabase().rawQuery("SELECT p.nProductID, d.sProductName, p.nDateTime,"
                + " CASE p.nProductTransacType WHEN 100015 THEN -p.fAmount ELSE p.fAmount END FROM T_PRODUCTDOC p"
                + " JOIN (SELECT nProductID, MAX(_id) AS lastId FROM T_PRODUCTDOC WHERE nShopID = ? GROUP BY nProductID) l"
                + " ON l.nProductID = p.nProductID JOIN T_PRODUCTDOC d ON d._id = l.lastId"
                + " WHERE p.nShopID = ? AND (p.nDeletionFlag IS NULL OR p.nDeletionFlag != 1)"
                + " AND p.nProductTransacType IN (100001, 100015) AND p.nDateTime >= ? AND p.nDateTime < ?"
                + " ORDER BY 2", new String[]{dao.getShopID(), dao.getShopID(), String.valueOf(from.getTimeInMillis()), String.valueOf(to.getTimeInMillis())});
        Calendar calendar = Calendar.getInstance();
        while (cursor.moveToNext()) {
            calendar.setTimeInMillis(cursor.getLong(2));
            int column = hours.indexOf(calendar.get(Calendar.HOUR_OF_DAY));
            if (column < 0) {
                continue;
            }
            long productId = cursor.getLong(0);
            if (!byProduct.containsKey(productId)) {
                HashMap<String, String> row = new HashMap<>();
                row.put(KEY_PRODUCT_NAME, cursor.getString(1));
                byProduct.put(productId, row);
                amounts.put(productId, new double[hours.size() + 1]);
            }
            double[] sums = amounts.get(productId);
            sums[column] += cursor.getDouble(3);
            sums[hours.size()] += cursor.getDouble(3);
        }
        cursor.close();
        dao.close();
        for (Long productId : byProduct.keySet()) {
            HashMap<String, String> row = byProduct.get(productId);
            double[] sums = amounts.get(productId);
            for (int i = 0; i < timeTitles.length; i++) {
                row.put(timeTitles[i], sums[i] == 0 ? "" : String.format(Locale.US, "%.2f", sums[i]));
            }
            rows.add(row);
        }
        return rows;
    }
}
