package com.ixsalia.tableorder.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;


/** An order held at the table-order screen, printed from the held-orders dialog. */
@RunWith(RobolectricTestRunner.class)
public class HoldOrderPrintTest extends ServicesTestBase {

    @After
    public void removePrinter() {
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
    }

    @Test
    public void aHeldOrdersReceiptIsPrinted() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        GridView grid = activity.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Green tea".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView cart = activity.findViewById(R.id.selected_list);
        View footer = cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart);
        footer.findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText("9");
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ReprintActivityTest.receive(printer, "Green tea");
            PrintDeviceManager.getInstance(activity).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                    new NetworkPrinter("127.0.0.1", printer.getLocalPort()), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
            activity.findViewById(R.id.pos_hold_button).performClick();
            Dialog held = ShadowDialog.getLatestDialog();
            held.findViewById(R.id.hold_print_button).performClick();
            // Not paid yet: its pre-print, with its total due, no discount line, the held number and the cashier printing it.
            String paper = received.get(15, TimeUnit.SECONDS);
            assertEquals(paper, "Total amount 4.0", TableOrderActivityTest.printedLine(paper, "Total amount"));
            assertTrue(paper, paper.contains(activity.getString(R.string.pre_print)) && !paper.contains(activity.getString(R.string.bill_of_settlement)));
            assertTrue(paper, !paper.contains("NaN") && !paper.contains("null") && !paper.contains(activity.getString(R.string.discount)));
            assertTrue(paper, TableOrderActivityTest.printedLine(paper, activity.getString(R.string.print_content_table_number)).endsWith("-9"));
            assertTrue(paper, TableOrderActivityTest.printedLine(paper, activity.getString(R.string.print_content_cashier))
                    .contains(activity.getIxsaliaPreferenceManager().getUserName().substring(0, 5)));
        }
    }
}
