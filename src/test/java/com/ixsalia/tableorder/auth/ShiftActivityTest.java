package com.ixsalia.tableorder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.models.ShiftModel;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.TransactionDetails;
import com.ixsalia.tableorder.report.ui.TransactionReport;
import com.ixsalia.tableorder.report.ui.ShiftDetailsTest;
import com.ixsalia.ui.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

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

    private static void sell(ExtendedTableOrderActivity tableOrder, String discounted, String... products) throws Exception {
        for (String product : products) {
            TableOrderActivityTest.tapProduct(tableOrder, product);
        }
        tableOrder.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        if (discounted != null) {
            TextView amount = settle.findViewById(R.id.settle_discount_amount);
            amount.requestFocus();
            amount.setText(discounted);
        }
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(tableOrder);
    }

    @Test
    public void theShiftsSalesAreStoredAtHandOverAndTheNextShiftStartsEmpty() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        ExtendedTableOrderActivity tableOrder = TableOrderActivityTest.openAfterLogin();
        // Fried rice at 12 on a member card, and Fried rice and Green tea, 16 discounted to 12, in cash
        TableOrderActivityTest.putMember(tableOrder, "8002", "Bo", 50.0, null);
        TableOrderActivityTest.tapProduct(tableOrder, "Fried rice");
        TableOrderActivityTest.settleByMemberCard(tableOrder, "8002").findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(tableOrder);
        sell(tableOrder, "12", "Fried rice", "Green tea");
        // a Green tea sold by mistake and deleted from the transaction report
        sell(tableOrder, null, "Green tea");
        TransactionReport report = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
        ((ListView) report.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(TransactionDetails.class, shadowOf(report).getNextStartedActivityForResult().intent)
                .setup().get().findViewById(R.id.delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();

        ShiftActivity shift = openShift(tableOrder);
        String shown = ((TextView) shift.findViewById(R.id.shift_text)).getText().toString();
        assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_sales, "24.00")));
        // the hand-over slip (the day's close) is printed on the receipt printer
        ((CheckBox) shift.findViewById(R.id.cb_close)).setChecked(true);
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            shift.findViewById(R.id.shift_confirm).performClick();
            String printed = ShiftDetailsTest.printed(received);
            assertTrue(printed, printed.contains(shift.getString(R.string.pos_report_shift_sales, "24.00")));
        } finally {
            PrintDeviceManager.getInstance(shift).saveSelections(Collections.emptyList());
        }
        assertEquals(ExtendedTableOrderActivity.class.getName(),
                shadowOf(shift).getNextStartedActivity().getComponent().getClassName());
        ShiftModel model = new ShiftModel(tableOrder);
        try (Cursor c = model.getDatabase().rawQuery("select fSaleAmount, nShiftEndTime, sUserName from T_SHIFT", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(24.0, c.getDouble(0), 0.001);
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
