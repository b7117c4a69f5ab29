package com.ixsalia.tableorder.report.paydetail;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ProductDocDao;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pos.report.model.ReportModel;

/**
 * The take-away deliveries of the chosen day by deliveryman: the day's orders of the take-away
 * order service (order/all, as the take-out screen lists them) that were given one of the shop's
 * staff, counted and summed by him. One row a deliveryman: KEY_NAME (t_user), KEY_ORDERS,
 * KEY_AMOUNT.
 */
public class DeliveryReportModel extends ReportModel {
    public static final String KEY_NAME = "name";
    public static final String KEY_ORDERS = "orders";
    public static final String KEY_AMOUNT = "amount";

    public DeliveryReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData(int page) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (page > 0) {
            return rows;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("date", DateFormat.format("yyyy-MM-dd", startTime).toString());
        params.put("type", "");
        params.put("page", "1");
        LinkedHashMap<String, double[]> byDeliveryman = new LinkedHashMap<>();
        try {
            JSONArray orders = new JSONObject(HttpRequestUtil.post(RootUrlParameter.sOrderUrl + "all", mContext, params))
                    .getJSONArray("orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                String deliveryman = order.optString("deliveryman_id");
                if (deliveryman.isEmpty() || "null".equals(deliveryman)) {
                    continue;
                }
                if (!byDeliveryman.containsKey(deliveryman)) {
                    byDeliveryman.put(deliveryman, new double[2]);
                }
                byDeliveryman.get(deliveryman)[0]++;
                byDeliveryman.get(deliveryman)[1] += order.optDouble("amount", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return rows;
        }
        ProductDocDao dao = new ProductDocDao(mContext);
        for (Map.Entry<String, double[]> entry : byDeliveryman.entrySet()) {
            HashMap<String, String> row = new HashMap<>();
            row.put(KEY_NAME, entry.getKey());
            Cursor cursor = dao.getDatabase().rawQuery("SELECT sUserName FROM T_USER WHERE _id = ?", new String[]{entry.getKey()});
            if (cursor.moveToFirst()) {
                row.put(KEY_NAME, cursor.getString(0));
            }
            cursor.close();
            row.put(KEY_ORDERS, String.valueOf((int) entry.getValue()[0]));
            row.put(KEY_AMOUNT, OperateReportModel.money(entry.getValue()[1]));
            rows.add(row);
        }
        dao.close();
        return rows;
    }
}
