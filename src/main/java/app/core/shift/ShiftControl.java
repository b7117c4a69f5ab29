package app.core.shift;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.ShiftModel;

import java.util.Calendar;

/**
 * The current shift: it begins where the last handed-over shift (T_SHIFT) ended, else at midnight,
 * and counts the sales (with their tax and service charge rows, as T_SHIFT's sales split by pay
 * type) and returns of the product documents since. The figures are read once and kept until the
 * shift screens clear them.
 */
public final class ShiftControl {

    /** The figures of one shift. */
    public static final class Shift {
        public long begin;
        public double sales;
        public double returns;

        public double total() {
            return sales - returns;
        }

        /** The shift is handed over: the next one starts now, with nothing sold. */
        public void reset() {
            begin = System.currentTimeMillis();
            sales = 0;
            returns = 0;
        }
    }

    private static Shift cached;
    private static Long begin;

    private ShiftControl() {
    }

    public static synchronized Shift current(Context context) {
        if (cached != null) {
            return cached;
        }
        ShiftModel model = new ShiftModel(context);
        try {
            String shopId = model.getShopId();
            if (begin == null) {
                Calendar midnight = Calendar.getInstance();
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                begin = midnight.getTimeInMillis();
                try (Cursor c = model.getDatabase().rawQuery("SELECT MAX(nShiftEndTime) FROM T_SHIFT WHERE nShopID = ?",
                        new String[]{shopId})) {
                    if (c.moveToFirst() && !c.isNull(0)) {
                        begin = c.getLong(0);
                    }
                }
            }
            Shift shift = new Shift();
            shift.begin = begin;
            try (Cursor c = model.getDatabase().rawQuery("SELECT SUM(CASE WHEN nProductTransacType IN (100001, 100060, 100068) THEN fAmount ELSE 0 END),"
                    + " SUM(CASE nProductTransacType WHEN 100015 THEN fAmount ELSE 0 END) FROM T_PRODUCTDOC"
                    + " WHERE nShopID = ? AND (nDeletionFlag IS NULL OR nDeletionFlag != 1) AND nDateTime >= ?",
                    new String[]{shopId, String.valueOf(begin)})) {
                c.moveToFirst();
                shift.sales = c.getDouble(0);
                shift.returns = c.getDouble(1);
            }
            cached = shift;
            return shift;
        } finally {
            model.close();
        }
    }

    /** Drops the kept figures; the next read counts the documents again. */
    public static synchronized void clearCache() {
        cached = null;
    }

    /** Drops the kept begin; the next read looks up the last handed-over shift again. */
    public static synchronized void resetState() {
        begin = null;
    }
}
