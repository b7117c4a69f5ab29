package com.ixsalia.tableorder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.models.ShiftModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The shift is handed over from the table-order screen's more menu. */
@RunWith(RobolectricTestRunner.class)
public class ShiftActivityTest extends ServicesTestBase {

    private static ShiftActivity openShift(ExtendedTableOrderActivity tableOrder) {
        tableOrder.findViewById(R.id.more_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.more_shift).performClick();
        Intent intent = shadowOf(tableOrder).getNextStartedActivity();
        return Robolectric.buildActivity(ShiftActivity.class, intent).setup().get();
    }

    @Test
    public void theShiftsSalesAreStoredAtHandOverAndTheNextShiftStartsEmpty() throws Exception {
        ExtendedTableOrderActivity tableOrder = TableOrderActivityTest.openAfterLogin();
        ShiftModel model = new ShiftModel(tableOrder);
        ContentValues sale = new ContentValues();
        sale.put("nShopID", model.getShopId());
        sale.put("nProductTransacType", 100001);
        sale.put("fAmount", 12.5);
        sale.put("nDateTime", System.currentTimeMillis());
        model.getDatabase().insert("T_PRODUCTDOC", null, sale);
        model.close();

        ShiftActivity shift = openShift(tableOrder);
        String shown = ((TextView) shift.findViewById(R.id.shift_text)).getText().toString();
        assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_sales, "12.50")));
        shift.findViewById(R.id.shift_confirm).performClick();
        assertEquals(ExtendedTableOrderActivity.class.getName(),
                shadowOf(shift).getNextStartedActivity().getComponent().getClassName());
        model = new ShiftModel(tableOrder);
        try (Cursor c = model.getDatabase().rawQuery("select fSaleAmount, nShiftEndTime, sUserName from T_SHIFT", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(12.5, c.getDouble(0), 0.001);
            assertTrue(c.getLong(1) > 0);
            // handed over by the cashier logged in
            assertEquals("Owner " + BackendServer.DEMO_PHONE, c.getString(2));
        } finally {
            model.close();
        }

        shown = ((TextView) openShift(tableOrder).findViewById(R.id.shift_text)).getText().toString();
        assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_sales, "0.00")));
    }
}
