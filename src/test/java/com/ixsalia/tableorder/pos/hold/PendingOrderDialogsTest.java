package com.ixsalia.tableorder.pos.hold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

/** The hold dialogs of the table-order screen: holding under a number, deleting a held order. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderDialogsTest extends ServicesTestBase {

    @After
    public void removePrinter() {
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
    }

    /** Puts a product in the cart and confirms the hold dialog with this number; returns the dialog. */
    private static Dialog hold(ExtendedTableOrderActivity activity, String number) {
        TableOrderActivityTest.tapProduct(activity, "Fried rice");
        ListView cart = activity.findViewById(R.id.selected_list);
        View footer = cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart);
        footer.findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText(number);
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return hold;
    }

    @Test
    public void aTableNumberAlreadyHeldIsRefused() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        assertTrue(!hold(activity, "7").isShowing());
        Dialog again = hold(activity, "7");
        assertTrue(again.isShowing());
        assertEquals(activity.getString(R.string.pos_gradesway_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PendingOrderModel.countPendingOrders(activity));
    }

    @Test
    public void aHeldOrderIsDeletedOnceConfirmed() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        hold(activity, "5");
        hold(activity, "6");
        activity.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        // The order held under 6 is picked; its delete, cancelled first, deletes it and no other.
        GridView grid = held.findViewById(R.id.hold_order_grid);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        held.findViewById(R.id.hold_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertEquals(2, PendingOrderModel.countPendingOrders(activity));
        held.findViewById(R.id.hold_delete_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(held, confirm);
        confirm.findViewById(R.id.confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PendingOrderModel.countPendingOrders(activity));
        assertTrue(((TextView) held.findViewById(R.id.hold_table_number)).getText().toString().endsWith("5"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.take_orders_count)).getText().toString());
    }

    @Test
    public void aHeldOrderIsSettledFromTheHeldOrders() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        hold(activity, "3");
        activity.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        held.findViewById(R.id.hold_settle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settle = ShadowDialog.getLatestDialog();
        assertTrue(settle.isShowing());
        assertNotSame(held, settle);
        assertTrue(settle.findViewById(R.id.settle_paid).isShown());
    }

    @Test
    public void aHeldOrdersReceiptThatFailsToPrintTellsToCheckThePrinter() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        hold(activity, "4");
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        PrintDeviceManager.getInstance(activity).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                new NetworkPrinter("127.0.0.1", closedPort), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
        activity.findViewById(R.id.pos_hold_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hold_print_button).performClick();
        String expected = activity.getString(R.string.check_printer_connect_status);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return expected.equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHeldOrderIsMovedToAnotherTable() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        hold(activity, "5");
        activity.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        held.findViewById(R.id.hold_table_number).performClick();
        Dialog table = ShadowDialog.getLatestDialog();
        assertEquals("5", ((TextView) table.findViewById(R.id.hold_number_input)).getText().toString());
        ((TextView) table.findViewById(R.id.hold_number_input)).setText("9");
        table.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) held.findViewById(R.id.hold_table_number)).getText().toString().endsWith("9"));
        PendingOrderModel model = new PendingOrderModel(activity);
        assertEquals("9", model.queryOrderHeaders("").get(0).tableNumber);
        model.close();
    }

    @Test
    public void aHeldOrdersLineTakenOffPrintsAChangeSlip() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        TableOrderActivityTest.tapProduct(activity, "Fried rice");
        hold(activity, "6");
        // Taken into the cart first: the cart follows the change made to it in the held orders.
        activity.findViewById(R.id.pos_hold_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hold_take_button).performClick();
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Fried rice");
            PrintDeviceManager.getInstance(activity).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                    new NetworkPrinter("127.0.0.1", printer.getLocalPort()), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
            activity.findViewById(R.id.pos_hold_button).performClick();
            Dialog held = ShadowDialog.getLatestDialog();
            ListView products = held.findViewById(R.id.hold_product_list);
            products.getAdapter().getView(0, null, products).findViewById(R.id.ivSubtract).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String slip = received.get(15, java.util.concurrent.TimeUnit.SECONDS);
            // The slip of a held order, not paid yet: no discount line, the held number and the cashier.
            assertTrue(slip, !slip.contains("NaN") && !slip.contains("null") && !slip.contains(activity.getString(R.string.discount)));
            assertTrue(slip, TableOrderActivityTest.printedLine(slip, activity.getString(R.string.print_content_table_number)).endsWith("-6"));
            assertTrue(slip, TableOrderActivityTest.printedLine(slip, activity.getString(R.string.print_content_cashier))
                    .contains(activity.getIxsaliaPreferenceManager().getUserName().substring(0, 5)));
            assertTrue(ShadowDialog.getLatestDialog() instanceof com.ixsalia.pos.modify.OrderModifyDialog);
            // Its bill printed from the held orders charges the one Fried rice left; taken again, the Fried rice taken off stays off.
            received = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Fried rice");
            held.findViewById(R.id.hold_print_button).performClick();
            String bill = received.get(15, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(bill, "Total amount 12.0", TableOrderActivityTest.printedLine(bill, "Total amount"));
            held.findViewById(R.id.hold_take_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        PendingOrderModel model = new PendingOrderModel(activity);
        double qty = 0;
        for (com.ixsalia.pos.hold.PendingFullOrderDetail.OrderProduct product : model.getPendingOrderDetail(
                model.queryOrderHeaders("").get(0).orderNo).merge().products) {
            qty += product.qty;
        }
        model.close();
        assertEquals(1.0, qty, 0.001);
        // The cart charges the one Fried rice left (the change slip's print kept the line's price).
        assertEquals("$12.00", ((TextView) activity.findViewById(R.id.sum_amount)).getText().toString());
    }
}
