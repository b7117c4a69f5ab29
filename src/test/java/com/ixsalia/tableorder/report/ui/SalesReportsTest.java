package com.ixsalia.tableorder.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.models.AccountDocModel;
import com.ixsalia.models.ProductDocDao;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;

/** The transaction, product and takings reports from the main settings' data group, from today's stored orders; a report printed. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
        ProductDocDao dao = new ProductDocDao(RuntimeEnvironment.getApplication());
        storeLine(dao, "A1", 7, "Noodles", 100001, 2, 20);
        storeLine(dao, "A1", 8, "Tea", 100001, 5, 10);
        storeLine(dao, "A2", 7, "Noodles", 100001, 1, 10);
        storeLine(dao, "A2", 7, "Noodles", 100015, 1, 10);
        dao.close();
    }

    @After
    public void stop() {
        BackendServer.stop();
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
    }

    private static void storeLine(ProductDocDao dao, String orderNo, long productId, String name, int type, double qty, double amount) {
        ContentValues line = new ContentValues();
        line.put("nShopID", dao.getShopID());
        line.put("nProductTransacType", type);
        line.put("nProductID", productId);
        line.put("sProductName", name);
        line.put("nProductQty", qty);
        line.put("fAmount", amount);
        line.put("nDateTime", System.currentTimeMillis());
        line.put("sOrderNo", orderNo);
        dao.getDatabase().insert("t_productdoc", null, line);
    }

    @Test
    public void theDaysOrdersAreListedWithTheirTotal() throws Exception {
        TransactionReport report = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
        assertEquals(2, ((ListView) report.findViewById(R.id.list)).getAdapter().getCount());
        String total = ((TextView) report.findViewById(R.id.total)).getText().toString();
        String symbol = RootApplication.getMoneySymbol();
        assertEquals(report.getString(R.string.transaction_report_total, 2, symbol == null ? "" : symbol, "30.00"), total);
    }

    @Test
    public void aDaySteppedBackOverAClockChangeListsItsOwnOrders() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        DateUtils.dayFormat.remove(); // the formats an earlier test made for its zone
        DateUtils.timeFormat.remove();
        try {
            // an order at 00:30 of the day before the zone's last clock change
            ZoneId id = ZoneId.of("America/New_York");
            LocalDate day = id.getRules().previousTransition(Instant.now()).getInstant().atZone(id).toLocalDate().minusDays(1);
            ProductDocDao dao = new ProductDocDao(RuntimeEnvironment.getApplication());
            storeLine(dao, "B1", 7, "Noodles", 100001, 1, 10);
            dao.getDatabase().execSQL("UPDATE t_productdoc SET nDateTime = ? WHERE sOrderNo = 'B1'",
                    new Object[]{day.atTime(0, 30).atZone(id).toInstant().toEpochMilli()});
            dao.close();
            TransactionReport report = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
            TextView date = report.findViewById(R.id.date_text);
            for (int i = 0; i < 400 && !day.toString().contentEquals(date.getText()); i++) {
                report.findViewById(R.id.pre_day).performClick();
            }
            ListView orders = report.findViewById(R.id.list);
            assertEquals(1, orders.getAdapter().getCount());
            assertEquals("B1", ((TransactionReport.TransactionRow) orders.getAdapter().getItem(0)).orderNo);
        } finally {
            TimeZone.setDefault(zone);
            DateUtils.dayFormat.remove();
            DateUtils.timeFormat.remove();
        }
    }

    @Test
    public void anOrderTappedInTheTransactionReportShowsItsLinesAndIsDeleted() throws Exception {
        AccountDocModel payments = new AccountDocModel(RuntimeEnvironment.getApplication());
        storePayment(payments, 10001, "Cash", 1, 30, "A1");
        payments.close();
        TransactionReport report = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
        ListView orders = report.findViewById(R.id.list);
        int a1 = "A1".equals(((TransactionReport.TransactionRow) orders.getAdapter().getItem(0)).orderNo) ? 0 : 1;
        orders.performItemClick(null, a1, 0);
        Intent open = shadowOf(report).getNextStartedActivityForResult().intent;
        TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class, open).setup().get();
        ViewGroup lines = details.findViewById(R.id.lines);
        assertEquals(2, lines.getChildCount());
        assertEquals("Tea", ((TextView) lines.getChildAt(1).findViewById(R.id.product_name)).getText().toString());

        details.findViewById(R.id.delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertTrue(details.isFinishing());
        shadowOf(report).receiveResult(open, shadowOf(details).getResultCode(), null);
        assertEquals(1, orders.getAdapter().getCount());
        assertEquals("A2", ((TransactionReport.TransactionRow) orders.getAdapter().getItem(0)).orderNo);
        // The deleted order's payment leaves the takings.
        CashSummaryActivity takings = FromMainSetting.open(2, R.string.main_setting_item_cash_summary);
        assertEquals(0, ((GridView) takings.findViewById(R.id.summary_grid)).getAdapter().getCount());
    }

    @Test
    public void productsAreSummedLessReturnsAndSortedByTheTappedColumn() throws Exception {
        ProductReport report = FromMainSetting.open(2, R.string.main_setting_item_product_report);
        ListView list = report.findViewById(R.id.report_list);
        assertEquals("Noodles 2.00 20.00", waitForRow(list, 0));
        assertEquals("Tea 5.00 10.00", waitForRow(list, 1));

        report.vSortViews[0].performClick();
        assertEquals("Tea 5.00 10.00", waitForRow(list, 0));

        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            report.findViewById(R.id.report_print).performClick();
            String printed = ShiftDetailsTest.printed(received);
            assertTrue(printed, printed.indexOf("Tea 5.00 10.00") < printed.indexOf("Noodles 2.00 20.00"));
            assertTrue(printed, printed.contains("Tea 5.00 10.00"));
        }
    }

    @Test
    public void aProductRenamedTwiceIsReportedUnderItsLastName() throws Exception {
        // Fried rice sold, renamed Rice on its grid edit and sold, then renamed Garlic rice and sold
        ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        for (String[] names : new String[][]{{"Fried rice", "Rice"}, {"Rice", "Garlic rice"}, {"Garlic rice", null}}) {
            TableOrderActivityTest.tapProduct(order, names[0]);
            order.findViewById(R.id.settlement_button).performClick();
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.settle_paid)).setText("20");
            ShadowDialog.getLatestDialog().findViewById(R.id.settle_submit).performClick();
            TableOrderActivityTest.waitForEmptyCart(order);
            GridView grid = order.findViewById(R.id.product_grid);
            for (int i = 0; names[1] != null && i < grid.getAdapter().getCount(); i++) {
                if (names[0].equals(((com.ixsalia.product.models.Product) grid.getAdapter().getItem(i)).name)) {
                    grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(i, null, grid), i, 0);
                    ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
                    menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
                    Dialog edit = ShadowDialog.getLatestDialog();
                    ((TextView) edit.findViewById(R.id.product_name_input)).setText(names[1]);
                    edit.findViewById(R.id.product_save_button).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    break;
                }
            }
        }
        ProductReport report = FromMainSetting.open(2, R.string.main_setting_item_product_report);
        ListView list = report.findViewById(R.id.report_list);
        ServicesTestBase.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("Garlic rice 3.00 36.00", waitForRow(list, 0));
        PeriodReport hours = FromMainSetting.open(2, R.string.main_setting_item_period_report);
        ((ViewGroup) hours.findViewById(R.id.report_show_types)).getChildAt(1).performClick();
        PeriodProductReport products = Robolectric.buildActivity(PeriodProductReport.class,
                shadowOf(hours).getNextStartedActivityForResult().intent).setup().get();
        ListView rows = products.findViewById(R.id.report_list);
        ServicesTestBase.waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals("Garlic rice", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.product_name)
                .findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void theDaysTakingsShowByPayTypeAndATileShowsItsMoneyInAndOut() throws Exception {
        AccountDocModel payments = new AccountDocModel(RuntimeEnvironment.getApplication());
        storePayment(payments, 10001, "Cash", 1, 30, null);
        storePayment(payments, 10001, "Cash", -1, 5, null);
        storePayment(payments, 10002, "Card", 1, 20, null);
        payments.close();

        CashSummaryActivity summary = FromMainSetting.open(2, R.string.main_setting_item_cash_summary);
        GridView grid = summary.findViewById(R.id.summary_grid);
        assertEquals(2, grid.getAdapter().getCount());
        View cash = grid.getAdapter().getView(0, null, grid);
        assertEquals("Cash 25.00", ((TextView) cash.findViewById(R.id.type)).getText() + " " + ((TextView) cash.findViewById(R.id.amount)).getText());

        cash.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        ViewGroup rows = details.findViewById(R.id.amount_viewgroup);
        assertEquals("30.00", ((TextView) rows.getChildAt(0).findViewById(R.id.amount_value)).getText().toString());
        assertEquals("5.00", ((TextView) rows.getChildAt(1).findViewById(R.id.amount_value)).getText().toString());
    }

    private static void storePayment(AccountDocModel model, long accountId, String name, int direction, double amount, String orderNo) {
        ContentValues payment = new ContentValues();
        payment.put("sText", orderNo);
        payment.put("nShopID", model.getShopID());
        payment.put("nAccountID", accountId);
        payment.put("sAccountName", name);
        payment.put("nMoneyDirection", direction);
        payment.put("fAccountAmount", amount);
        payment.put("nDateTime", System.currentTimeMillis());
        model.getDatabase().insert("t_accountdoc", null, payment);
    }

    /** The row's name, quantity and amount once the report's load has shown it. */
    public static String waitForRow(ListView list, int position) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (list.getAdapter().getCount() == 2) {
                break;
            }
            Thread.sleep(20);
        }
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.product_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.quantity)).getText() + " "
                + ((TextView) row.findViewById(R.id.amount)).getText();
    }
}
