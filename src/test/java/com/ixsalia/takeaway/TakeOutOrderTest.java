package com.ixsalia.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Before;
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
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.database.DatabaseHelper;
import server.BackendServer;
import server.TakeawayRoutes;

/** Take-away orders on the take-out screen, with the backend stand-in and a receipt printer on a local socket. */
@RunWith(RobolectricTestRunner.class)
public class TakeOutOrderTest {
    private ServerSocket printer;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startBackend() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        LocalBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        if (printer != null) {
            printer.close();
        }
    }

    /** Logs in with the demo account in table mode, as the login screen does. */
    public static void logIn() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        assertEquals(ExtendedTableOrderActivity.class.getName(), ServicesTestBase.logIn().getComponent().getClassName());
    }

    private void receiptPrinterOnThisMachine() throws Exception {
        printerOnThisMachine(PrintUsage.RECEIPT);
    }

    /** A network printer on 127.0.0.1 for these uses that keeps what it is sent. */
    private void printerOnThisMachine(PrintUsage... usages) throws Exception {
        printer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                        byte[] b = new byte[4096];
                        for (int n; (n = in.read(b)) > 0; ) {
                            synchronized (printed) {
                                printed.write(b, 0, n);
                            }
                        }
                    }
                }
            } catch (Exception closed) {
                // the test ended
            }
        });
        t.setDaemon(true);
        t.start();
        java.util.List<PrinterUsageConfig> configs = new java.util.ArrayList<>();
        for (PrintUsage usage : usages) {
            configs.add(new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", printer.getLocalPort()), new PrintRangeOptions(usage, null)));
        }
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(configs);
    }

    private String printedText() {
        synchronized (printed) {
            return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /** An order of 25.00 (two noodles at 9.50 and a spring roll) that Meituan sent to the backend stand-in for the demo shop. */
    private static void orderFromThePlatform(String status) {
        orderFromThePlatform("meituan", status);
    }

    /** The same order from the platform type ("weixin": the shop's WeChat shop). */
    private static void orderFromThePlatform(String type, String status) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", "T-1001");
        order.put("number", "1001");
        order.put("type", type);
        order.put("amount", 25.0);
        order.put("received_amount", 25.0);
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        order.put("status", status);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", 7L);
        product.put("name", "Noodles");
        product.put("price", 9.5);
        product.put("quantity", 2.0);
        Map<String, Object> roll = new LinkedHashMap<>();
        roll.put("id", 8L);
        roll.put("name", "Spring roll");
        roll.put("price", 6.0);
        roll.put("quantity", 1.0);
        order.put("products", java.util.Arrays.asList(product, roll));
        TakeawayRoutes.receive(String.valueOf(BackendServer.DEMO_SHOP_ID), order);
    }

    /** The take-out screen as the take-out button of the table-order screen opens it, with its order listed. */
    private static ConcretePosMainTakeOut takeOutScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConcretePosMainTakeOut.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userPermission", "150001");
        intent.putExtras(bundle);
        ConcretePosMainTakeOut screen = Robolectric.buildActivity(ConcretePosMainTakeOut.class, intent).setup().get();
        ServicesTestBase.waitUntil(() -> screen.orderAdapter.getCount() == 1);
        assertEquals(1, screen.orderAdapter.getCount());
        return screen;
    }

    @Test
    public void anOrderFromTheBackendIsAcceptedAndPrinted() throws Exception {
        logIn();
        // A 10% service charge on the shop's own bills, set on its screen: not on what the platform collected.
        android.app.Activity charge = com.ixsalia.tableorder.report.FromMainSetting.open(1, com.ixsalia.tableorder.R.string.main_setting_item_service_charge);
        charge.findViewById(com.ixsalia.tableorder.R.id.cbl_enable_server_charge).performClick();
        ((TextView) charge.findViewById(com.ixsalia.tableorder.R.id.layout_by_bill_total_amount).findViewById(com.ixsalia.tableorder.R.id.item_layout_et_right)).setText("10");
        charge.findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_help_btn).performClick();
        receiptPrinterOnThisMachine();
        orderFromThePlatform("weixin", "pending");
        ConcretePosMainTakeOut screen = takeOutScreen();
        assertEquals(screen.getString(R.string.takeout_main_pending_nums, 1), screen.tv_pending_nums.getText().toString());

        View row = screen.orderAdapter.getView(0, null, new FrameLayout(screen));
        assertEquals("1001", ((TextView) row.findViewById(R.id.takeout_item_number)).getText().toString());
        assertEquals(screen.sourceNameOf("weixin"), ((TextView) row.findViewById(R.id.takeout_item_source)).getText().toString());
        // Accept tapped by mistake and cancelled: the order stays pending.
        row.findViewById(R.id.takeout_item_receive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertEquals("pending", TakeawayRoutes.statusOf("T-1001"));
        // Tapped again and closed with Back: Accept still opens its dialog.
        row.findViewById(R.id.takeout_item_receive).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row.findViewById(R.id.takeout_item_receive).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.confirm_ok).performClick();

        ServicesTestBase.waitUntil(() -> "accepted".equals(screen.orderAdapter.getCount() == 1 ? screen.orderAdapter.getItem(0).getStatus() : "")
                && printedText().contains("Paid"));
        assertEquals("accepted", TakeawayRoutes.statusOf("T-1001"));
        assertEquals("accepted", screen.orderAdapter.getItem(0).getStatus());
        assertEquals(screen.getString(R.string.takeout_main_pending_nums, 0), screen.tv_pending_nums.getText().toString());
        assertTrue(printedText(), printedText().contains("Noodles"));
        // The slip carries the order's amounts, not only its lines.
        assertEquals(printedText(), "Total amount 25.0", TableOrderActivityTest.printedLine(printedText(), "Total amount"));
        assertEquals(printedText(), "Paid 25.0", TableOrderActivityTest.printedLine(printedText(), "Paid"));
        // Naming who took it, as a sale's receipt does (the line was printed empty).
        String cashier = com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getUserName();
        String label = screen.getString(com.ixsalia.tableorder.R.string.print_content_cashier);
        assertTrue(printedText(), cashier.length() > 5 && TableOrderActivityTest.printedLine(printedText(), label).startsWith(label + " " + cashier.substring(0, 5)));
        // Stored as a sale: its two lines at 25.0 without discount, and the 25.0 the platform collected.
        com.ixsalia.pos.pending.PendingOrderModel db = new com.ixsalia.pos.pending.PendingOrderModel(screen);
        ServicesTestBase.waitUntil(() -> android.database.DatabaseUtils.longForQuery(db.getDatabase(), "select count(*) from T_ACCOUNTDOC", null) > 0);
        try (android.database.Cursor sale = db.getDatabase().rawQuery("select count(*), sum(fAmount), min(fDiscount), max(fDiscount),"
                + " (select sum(fAccountAmount) from T_ACCOUNTDOC) from T_ORDER where sIsActive='N'", null)) {
            assertTrue(sale.moveToFirst());
            assertEquals(2, sale.getInt(0));
            assertEquals(25.0, sale.getDouble(1), 0.001);
            assertEquals(100.0, sale.getDouble(2), 0.001);
            assertEquals(100.0, sale.getDouble(3), 0.001);
            assertEquals(25.0, sale.getDouble(4), 0.001);
        } finally {
            db.close();
        }
        // A sale of the shop: the transaction report lists it at 25.00 (it was stored as a return, under no shop;
        // then with a service charge row of 2.50).
        com.ixsalia.tableorder.report.ui.TransactionReport report = com.ixsalia.tableorder.report.FromMainSetting.open(2,
                com.ixsalia.tableorder.R.string.main_setting_item_transaction_report);
        assertEquals(1, ((ListView) report.findViewById(com.ixsalia.tableorder.R.id.list)).getAdapter().getCount());
        String symbol = com.ixsalia.basic.RootApplication.getMoneySymbol();
        assertEquals(report.getString(com.ixsalia.tableorder.R.string.transaction_report_total, 1, symbol == null ? "" : symbol, "25.00"),
                ((TextView) report.findViewById(com.ixsalia.tableorder.R.id.total)).getText().toString());
    }

    @Test
    public void aPendingOrderIsRejected() throws Exception {
        logIn();
        orderFromThePlatform("pending");
        ConcretePosMainTakeOut screen = takeOutScreen();

        screen.orderAdapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.takeout_item_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();

        ServicesTestBase.waitUntil(() -> screen.orderAdapter.getCount() == 1 && "rejected".equals(screen.orderAdapter.getItem(0).getStatus()));
        assertEquals("rejected", TakeawayRoutes.statusOf("T-1001"));
        assertEquals("rejected", screen.orderAdapter.getItem(0).getStatus());
        assertEquals(screen.getString(R.string.takeout_main_pending_nums, 0), screen.tv_pending_nums.getText().toString());
    }

    @Test
    public void aPendingOrderIsRefusedWithAReason() throws Exception {
        logIn();
        orderFromThePlatform("pending");
        ConcretePosMainTakeOut screen = takeOutScreen();

        screen.orderAdapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.takeout_item_refuse).performClick();
        ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        String reason = String.valueOf(reasons.getAdapter().getItem(1));
        reasons.performItemClick(null, 1, 1);

        ServicesTestBase.waitUntil(() -> screen.orderAdapter.getCount() == 1 && "rejected".equals(screen.orderAdapter.getItem(0).getStatus()));
        assertEquals("rejected", TakeawayRoutes.statusOf("T-1001"));
        assertEquals(reason, TakeawayRoutes.valueOf("id", "T-1001", "refuse_reason"));
    }

    @Test
    public void anAcceptedOrderIsGivenADeliveryman() throws Exception {
        logIn();
        orderFromThePlatform("accepted");
        ConcretePosMainTakeOut screen = takeOutScreen();
        TakeOrderActivity.Deliveryman staff = screen.orderAdapter.deliverymen.get(0);

        screen.orderAdapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.takeout_item_deliver).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = menu.getContentView().findViewById(R.id.listView);
        assertEquals(staff.getName(), names.getAdapter().getItem(0));
        names.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();

        ServicesTestBase.waitUntil(() -> String.valueOf(staff.getID()).equals(TakeawayRoutes.valueOf("number", "1001", "deliveryman_id")));
        assertEquals(String.valueOf(staff.getID()), TakeawayRoutes.valueOf("number", "1001", "deliveryman_id"));
        View row = screen.orderAdapter.getView(0, null, new FrameLayout(screen));
        assertEquals(staff.getName(), ((TextView) row.findViewById(R.id.takeout_item_deliveryman)).getText().toString());
        // Still shown when the screen is opened again and lists the order server's orders.
        ConcretePosMainTakeOut again = takeOutScreen();
        row = again.orderAdapter.getView(0, null, new FrameLayout(again));
        assertEquals(staff.getName(), ((TextView) row.findViewById(R.id.takeout_item_deliveryman)).getText().toString());
    }

    @Test
    public void anOrderIsPrintedFromItsRow() throws Exception {
        logIn();
        receiptPrinterOnThisMachine();
        orderFromThePlatform("accepted");
        ConcretePosMainTakeOut screen = takeOutScreen();

        screen.orderAdapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.takeout_item_print).performClick();

        ServicesTestBase.waitUntil(() -> printedText().contains("Noodles"));
        assertTrue(printedText(), printedText().contains("Noodles"));
    }

    /**
     * The phone order held here (PhoneOrderTest, at discount % and with a service charge of serviceCharge % when given,
     * under its tax rules when taxed) on the take-out screen that the table-order screen's take-out button opens.
     */
    private ConcretePosMainTakeOut phoneOrderOnTheTakeOutScreen(String discount, String serviceCharge, boolean taxed) throws Exception {
        return takeOutScreenFrom(PhoneOrderTest.phoneOrderKeptHere(false, discount, serviceCharge, taxed));
    }

    private ConcretePosMainTakeOut takeOutScreenFrom(ExtendedTableOrderActivity tableOrder) throws Exception {
        // With a take-out slip printer the table-order screen's take-out button opens the take-out screen.
        printerOnThisMachine(PrintUsage.RECEIPT, PrintUsage.DELIVERY);
        tableOrder.findViewById(com.ixsalia.tableorder.R.id.take_out_button).performClick();
        Intent next = shadowOf(tableOrder).getNextStartedActivity();
        while (!ConcretePosMainTakeOut.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(tableOrder).getNextStartedActivity();
        }
        ConcretePosMainTakeOut screen = Robolectric.buildActivity(ConcretePosMainTakeOut.class, next).setup().get();
        ServicesTestBase.waitUntil(() -> screen.orderAdapter.getCount() == 1);
        return screen;
    }

    @Test
    public void aPhoneOrderWithALineTakenOffInTheHeldOrdersIsAcceptedWithoutIt() throws Exception {
        // Fried rice (12) and two Green teas (4) by phone, paid 20; one tea taken off in the held orders: 16 due.
        ExtendedTableOrderActivity tableOrder = PhoneOrderTest.recallAnnsOrderAndAddGreenTea(false);
        TableOrderActivityTest.tapProduct(tableOrder, "Green tea");
        PhoneOrderTest.settleByPhone(tableOrder, "20", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tableOrder = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        tableOrder.findViewById(com.ixsalia.tableorder.R.id.pos_hold_button).performClick();
        ListView held = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.hold_product_list);
        held.getAdapter().getView(1, null, held).findViewById(com.ixsalia.tableorder.R.id.ivSubtract).performClick();
        app.pay.settings.PosSettings.getInstance().setSelectConnect(0);
        ConcretePosMainTakeOut screen = takeOutScreenFrom(tableOrder);
        View row = screen.orderAdapter.getView(0, null, new FrameLayout(screen));
        assertEquals("16.00", ((TextView) row.findViewById(R.id.takeout_item_amount)).getText().toString());

        row.findViewById(R.id.takeout_item_receive).performClick();
        ServicesTestBase.waitUntil(() -> screen.orderAdapter.getCount() == 0 && printedText().contains("Change"));
        assertEquals(printedText(), "Total amount 16.0", TableOrderActivityTest.printedLine(printedText(), "Total amount"));
        assertEquals(printedText(), "Change 4.0", TableOrderActivityTest.printedLine(printedText(), "Change"));
        com.ixsalia.pos.pending.PendingOrderModel db = new com.ixsalia.pos.pending.PendingOrderModel(screen);
        assertEquals("16.0 16.0", android.database.DatabaseUtils.stringForQuery(db.getDatabase(), "select total(fAccountAmount) from T_ACCOUNTDOC", null)
                + " " + android.database.DatabaseUtils.stringForQuery(db.getDatabase(), "select total(fAmount) from T_PRODUCTDOC", null));
        db.close();
    }

    @Test
    public void aPhoneOrderHeldHereIsRejected() throws Exception {
        ConcretePosMainTakeOut screen = phoneOrderOnTheTakeOutScreen(null, null, false);

        screen.orderAdapter.getView(0, null, new FrameLayout(screen)).findViewById(R.id.takeout_item_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();

        // Gone from the list once it is reloaded, and from the orders held here.
        ServicesTestBase.waitUntil(() -> screen.getString(R.string.takeout_main_phone_num, 0).contentEquals(screen.tv_phone_order_num.getText()));
        assertEquals(0, screen.orderAdapter.getCount());
        com.ixsalia.pos.pending.PendingOrderModel held = new com.ixsalia.pos.pending.PendingOrderModel(screen);
        assertTrue(held.queryOrderHeaders("").isEmpty());
        held.close();
    }

    @Test
    public void aPhoneOrderHeldHereIsAcceptedAsAFinishedSale() throws Exception {
        // Fried rice (12) under the tax rules (VAT 8%, the Drinks levy on Green tea only) with a 10% service charge
        // at half price: 7.08 due (6 + 0.48 VAT + 0.60), paid 20 in cash.
        ConcretePosMainTakeOut screen = phoneOrderOnTheTakeOutScreen("50", "10", true);
        View row = screen.orderAdapter.getView(0, null, new FrameLayout(screen));
        assertEquals(screen.sourceNameOf(AbstractPosMainTakeOut.SOURCE_PHONE), ((TextView) row.findViewById(R.id.takeout_item_source)).getText().toString());
        assertEquals(screen.getString(R.string.takeout_main_phone_num, 1), screen.tv_phone_order_num.getText().toString());
        // Listed at what is due (it was listed at 12.00, its lines before the discount, then at 6.00, without the service charge,
        // then at 6.60, without the VAT).
        assertEquals("7.08", ((TextView) row.findViewById(R.id.takeout_item_amount)).getText().toString());
        assertEquals(screen.getString(R.string.takeout_main_phone_amount, "7.08"), screen.tv_phone_order_amount.getText().toString());

        row.findViewById(R.id.takeout_item_receive).performClick();

        // The held order leaves the list once it is stored as a sale, whose receipt is printed.
        ServicesTestBase.waitUntil(() -> screen.orderAdapter.getCount() == 0 && printedText().contains("Fried rice")
                && screen.getString(R.string.takeout_main_phone_num, 0).contentEquals(screen.tv_phone_order_num.getText()));
        assertEquals(0, screen.orderAdapter.getCount());
        assertTrue(printedText(), printedText().contains("Fried rice"));
        assertEquals(printedText(), "Total amount 7.08", TableOrderActivityTest.printedLine(printedText(), "Total amount"));
        assertEquals(printedText(), "Change 12.92", TableOrderActivityTest.printedLine(printedText(), "Change"));
        // Paid as the phone order was settled, 20 in cash less 12.92 change: 7.08 under the shop's cash account, with its VAT line.
        com.ixsalia.pos.pending.PendingOrderModel db = new com.ixsalia.pos.pending.PendingOrderModel(screen);
        try (android.database.Cursor paid = db.getDatabase().rawQuery("select sAccountName, fAccountAmount from T_ACCOUNTDOC where nAccountID=10001", null)) {
            assertTrue(paid.moveToFirst());
            assertEquals("Cash", paid.getString(0));
            assertEquals(7.08, paid.getDouble(1), 0.001);
        }
        assertEquals("0.48", android.database.DatabaseUtils.stringForQuery(db.getDatabase(), "select total(fAmount) from T_PRODUCTDOC where nProductTransacType=100060", null));
        try (android.database.Cursor sale = db.getDatabase().rawQuery("select count(*), sum(fAmount), min(fDiscount), max(sOrderNo) from T_ORDER where sIsActive='N'", null)) {
            assertTrue(sale.moveToFirst());
            assertEquals("1 12.0 50.0", sale.getInt(0) + " " + sale.getDouble(1) + " " + sale.getDouble(2));
            // Its number reported to the backend with the shop (order/out-trade), which keeps it.
            ServicesTestBase.waitUntil(() -> TakeawayRoutes.outTradeShop(sale.getString(3)) != null);
            assertEquals("1", TakeawayRoutes.outTradeShop(sale.getString(3)));
        } finally {
            db.close();
        }
        com.ixsalia.tableorder.report.ui.TransactionReport report = com.ixsalia.tableorder.report.FromMainSetting.open(2,
                com.ixsalia.tableorder.R.string.main_setting_item_transaction_report);
        ListView orders = report.findViewById(com.ixsalia.tableorder.R.id.list);
        assertEquals(1, orders.getAdapter().getCount());
        String total = ((TextView) report.findViewById(com.ixsalia.tableorder.R.id.total)).getText().toString();
        assertTrue(total, total.endsWith("7.08"));
        assertEquals("[VAT 6.00 0.48]", com.ixsalia.tableorder.setting.SettingReportFragmentTest.rows(com.ixsalia.tableorder.report.FromMainSetting.openRow(
                com.ixsalia.tableorder.setting.SettingReportFragmentTest.REPORTS, com.ixsalia.tableorder.R.id.tax)));
        // Listed as a delivery: filtered by self pick-up by mistake it is not listed, by delivery it is.
        assertEquals(report.getString(com.ixsalia.tableorder.R.string.transaction_report_source_delivery),
                ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(com.ixsalia.tableorder.R.id.source)).getText().toString());
        int[] sourcesAndCounts = {3, 0, 2, 1};
        for (int i = 0; i < sourcesAndCounts.length; i += 2) {
            report.findViewById(com.ixsalia.tableorder.R.id.pay_order_source).performClick();
            ShadowDialog.getLatestDialog().<ListView>findViewById(com.ixsalia.tableorder.R.id.body).performItemClick(null, sourcesAndCounts[i], 0);
            assertEquals(sourcesAndCounts[i + 1], orders.getAdapter().getCount());
        }
    }
}
