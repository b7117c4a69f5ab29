package com.ixsalia.pos.pending;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.DbTableModel;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serial numbers of held orders: the held orders of one order type in the period so far, plus
 * one, as three digits.
 */
public class PendingSerialHelper extends DbTableModel {

    public PendingSerialHelper(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_order");
        setPrimaryKey(idField);
    }

    /**
     * @param orderType the order type counted, e.g. "1" for take-out
     * @param period    "today" counts the day of time; anything else counts all held orders
     * @param time      the create time of the new order; null means now
     */
    public String generateSerial(String orderType, String period, Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time == null ? new Date() : time);
        StringBuilder sql = new StringBuilder(
                "SELECT COUNT(DISTINCT sOrderNo) FROM t_order WHERE nOrderType = ? AND nShopID = ?");
        String start = null;
        String end = null;
        if ("today".equals(period)) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            start = String.valueOf(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            end = String.valueOf(calendar.getTimeInMillis());
            sql.append(" AND nDateTime >= ? AND nDateTime < ?");
        }
        String[] args = start == null ? new String[]{orderType, getShopId()}
                : new String[]{orderType, getShopId(), start, end};
        int count = 0;
        Cursor cursor = getDatabase().rawQuery(sql.toString(), args);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return String.format(Locale.US, "%03d", count + 1);
    }
}
