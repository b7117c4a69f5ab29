package com.ixsalia.tableorder.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.product.models.Product;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.TransactionDetails;
import com.ixsalia.tableorder.report.ui.TransactionReport;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;
import server.BackendServer;

/** The reprint screen as the table-order screen's menu opens it, with an order settled there in cash. */
@RunWith(RobolectricTestRunner.class)
public class ReprintActivityTest {

    @After
    public void stopBackend() {
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
        BackendServer.stop();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in in table mode, with a product category and a cash account, and settles two Fried rice (24) for 20 in cash. */
    static ExtendedTableOrderActivity settleOneOrder() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        LocalBackend.start();
        com.ixsalia.tableorder.main.TableOrderActivityTest.putMainsAndCash();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        Intent next = com.ixsalia.common.ServicesTestBase.logIn();
        ExtendedTableOrderActivity activity = Robolectric.buildActivity(ExtendedTableOrderActivity.class, next).setup().get();
        GridView grid = activity.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Fried rice".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        settle.findViewById(R.id.settle_discount_amount).requestFocus();
        ((TextView) settle.findViewById(R.id.settle_discount_amount)).setText("20");
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        ListView cart = activity.findViewById(R.id.selected_list);
        waitUntil(() -> cart.getAdapter().getCount() <= cart.getHeaderViewsCount() + cart.getFooterViewsCount());
        return activity;
    }

    /**
     * The first job the printer stand-in gets that holds the text; the settlement's own receipt
     * (printed on its own thread) may come before.
     */
    public static CompletableFuture<String> receive(ServerSocket printer, String text) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                while (true) {
                    try (Socket connection = printer.accept(); InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        in.transferTo(bytes);
                        String job = new String(bytes.toByteArray(), Charset.forName("GBK"));
                        if (job.contains(text)) {
                            return job;
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The reprint screen from the table-order screen's more menu, once its sales are listed. */
    public static ReprintActivity openReprint(ExtendedTableOrderActivity tableOrder) throws InterruptedException {
        tableOrder.findViewById(R.id.more_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_reprint).performClick();
        Intent intent = shadowOf(tableOrder).getNextStartedActivity();
        assertEquals(ReprintActivity.class.getName(), intent.getComponent().getClassName());
        ReprintActivity reprint = Robolectric.buildActivity(ReprintActivity.class, intent).setup().get();
        waitUntil(() -> reprint.adapter.getCount() > 0);
        return reprint;
    }

    @Test
    public void aSettledOrderIsListedShowsItsLinesAndItsReceiptIsReprinted() throws Exception {
        ExtendedTableOrderActivity tableOrder = settleOneOrder();
        // A take-out order held after it (active rows, order type 1 too) is not a sale to reprint.
        com.ixsalia.tableorder.main.TableOrderActivityTest.tapProduct(tableOrder, "Fried rice");
        ListView cart = tableOrder.findViewById(R.id.selected_list);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText("8");
        ((android.widget.CompoundButton) hold.findViewById(R.id.hold_pack_check)).setChecked(true);
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer, "Fried rice");
            PrintDeviceManager.getInstance(tableOrder).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                    new NetworkPrinter("127.0.0.1", printer.getLocalPort()), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));

            ReprintActivity reprint = openReprint(tableOrder);
            assertEquals(1, reprint.adapter.getCount());
            ListView list = reprint.findViewById(R.id.reprint_list);
            View row = reprint.adapter.getView(0, null, list);
            assertEquals("20.00", ((TextView) row.findViewById(R.id.reprint_item_amount)).getText().toString());

            row.findViewById(R.id.reprint_item_detail).performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertTrue(detail.isShowing());
            TextView line = (TextView) ((android.view.ViewGroup) detail.findViewById(R.id.settle_detail_lines)).getChildAt(0);
            assertTrue(line.getText().toString().contains("Fried rice"));
            detail.dismiss();

            reprint.findViewById(R.id.reprint_first).performClick();
            // The stored sale's total, its payment, its discount and its cashier.
            String receipt = received.get(15, TimeUnit.SECONDS);
            assertTrue(receipt.contains("Fried rice"));
            assertEquals(receipt, "Total amount 20.0", TableOrderActivityTest.printedLine(receipt, "Total amount"));
            assertEquals(receipt, "Paid 20.0", TableOrderActivityTest.printedLine(receipt, "Paid"));
            assertTrue(receipt, receipt.contains(reprint.getString(com.ixsalia.opentable.R.string.discount)));
            String cashier = reprint.getString(R.string.print_content_cashier);
            assertTrue(receipt, TableOrderActivityTest.printedLine(receipt, cashier)
                    .startsWith(cashier + " " + tableOrder.getIxsaliaPreferenceManager().getUserName().substring(0, 5)));
        }

        // Uploaded by the cloud sync, then deleted from the transaction report (cancelled once first): the
        // reversing payment (nMoneyDirection flipped) makes it take nothing, not 40.
        com.ixsalia.common.Sync sync = FromMainSetting.open(2, R.string.main_setting_item_cloud_sync);
        sync.findViewById(R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(R.id.sync_progress_num);
        com.ixsalia.common.ServicesTestBase.waitUntil(() -> sync.getString(R.string.cloud_sync_success).contentEquals(progress.getText()));
        TransactionReport transactions = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
        ((ListView) transactions.findViewById(R.id.list)).performItemClick(null, 0, 0);
        TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class,
                shadowOf(transactions).getNextStartedActivityForResult().intent).setup().get();
        details.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        details.findViewById(R.id.delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        ReprintActivity reprint = openReprint(tableOrder);
        View row = reprint.adapter.getView(0, null, reprint.findViewById(R.id.reprint_list));
        assertEquals("0.00", ((TextView) row.findViewById(R.id.reprint_item_amount)).getText().toString());
    }
}
