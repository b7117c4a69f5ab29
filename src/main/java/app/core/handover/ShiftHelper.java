package app.core.handover;

import android.content.ContentValues;
import android.content.Context;

import app.core.shift.ShiftControl;

import com.ixsalia.models.ShiftModel;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * Hands over the shift: the current shift's figures are stored in T_SHIFT for the logged-in user,
 * ending now, and marked due for upload.
 */
public final class ShiftHelper {

    private ShiftHelper() {
    }

    public static void prepare(Context context) {
        ShiftControl.Shift shift = ShiftControl.current(context);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("nShopID", preferences.getShopId());
        values.put("nUserID", preferences.getUserId());
        values.put("sUserName", preferences.getUserName());
        preferences.close();
        values.put("nShiftBeginTime", shift.begin);
        values.put("nShiftEndTime", now);
        values.put("fSaleAmount", shift.sales);
        values.put("fSaleReturnAmount", shift.returns);
        values.put("fTotalAmount", shift.total());
        values.put("nDeletionFlag", 0);
        values.put("nIsUpdated", 0);
        values.put("nOperationTime", now);
        ShiftModel model = new ShiftModel(context);
        model.getDatabase().insert("T_SHIFT", null, values);
        model.close();
    }
}
