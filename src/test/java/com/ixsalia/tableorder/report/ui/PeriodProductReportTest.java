package com.ixsalia.tableorder.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.models.ProductDocDao;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

/** Sales by hour from the main settings' data group, from the orders stored in the database. */
@RunWith(RobolectricTestRunner.class)
public class PeriodProductReportTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
    }

    private static void storeLine(ProductDocDao dao, long id, int hour, int type, double amount) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 30);
        ContentValues line = new ContentValues();
        line.put("_id", id);
        line.put("nShopID", dao.getShopID());
        line.put("nProductTransacType", type);
        line.put("nProductID", 7);
        line.put("sProductName", "Noodles");
        line.put("nProductQty", 1);
        line.put("fAmount", amount);
        line.put("nDateTime", time.getTimeInMillis());
        line.put("sOrderNo", "A" + id);
        dao.getDatabase().insert("t_productdoc", null, line);
    }

    @Test
    public void theHoursAndTotalOfAProductAreSummedFromItsSalesLessItsReturns() throws Exception {
        ProductDocDao orders = new ProductDocDao(RuntimeEnvironment.getApplication());
        storeLine(orders, 1, 12, 100001, 10);
        storeLine(orders, 2, 12, 100001, 15);
        storeLine(orders, 3, 18, 100001, 8);
        storeLine(orders, 4, 18, 100015, 3);
        orders.close();

        // The entry opens the sales by hour; its "By product" button opens the products by hour over it.
        PeriodReport hours = FromMainSetting.open(2, R.string.main_setting_item_period_report);
        ((ViewGroup) hours.findViewById(R.id.report_show_types)).getChildAt(1).performClick();
        Intent products = shadowOf(hours).getNextStartedActivityForResult().intent;
        PeriodProductReport report = Robolectric.buildActivity(PeriodProductReport.class, products).setup().get();
        ListView list = report.findViewById(R.id.report_list);
        waitForRows(list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Noodles", ((TextView) row.findViewById(R.id.product_name).findViewById(R.id.text)).getText().toString());
        ViewGroup cells = row.findViewById(R.id.times);
        assertEquals("25.00", cellText(cells, 12));
        assertEquals("5.00", cellText(cells, 18));
        assertEquals("", cellText(cells, 13));
        assertEquals("30.00", cellText(cells, 24));

        // Printed, each amount stands under its hour and the empty 13:00 cell stays blank.
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            report.findViewById(R.id.report_print).performClick();
            String printed = ShiftDetailsTest.printed(received);
            String titles = printed.substring(printed.lastIndexOf('\n', printed.indexOf("00:00")) + 1);
            String noodles = printed.substring(printed.lastIndexOf('\n', printed.indexOf("Noodles")) + 1);
            assertTrue(printed, noodles.startsWith("25.00 ", titles.indexOf("12:00"))
                    && noodles.startsWith("     ", titles.indexOf("13:00"))
                    && noodles.startsWith("5.00 ", titles.indexOf("18:00")));
        }

        // The business time is narrowed to begin at 13:00: the 12 o'clock sales leave the total.
        report.findViewById(R.id.business_time_begin_l).performClick();
        ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.body).performItemClick(null, 13, 0);
        waitForRows(list);
        cells = list.getAdapter().getView(0, null, list).findViewById(R.id.times);
        assertEquals("5.00", cellText(cells, 18 - 13));
        assertEquals("5.00", cellText(cells, 24 - 13));

        // Ended at 12, the business day runs past midnight to 12:59 of the next day: today's 12 o'clock
        // sales leave today's business day and belong to yesterday's.
        report.findViewById(R.id.business_time_end_l).performClick();
        ShadowDialog.getLatestDialog().<ListView>findViewById(R.id.body).performItemClick(null, 12, 0);
        waitForRows(list);
        cells = list.getAdapter().getView(0, null, list).findViewById(R.id.times);
        assertEquals("5.00", cellText(cells, 18 - 13));
        assertEquals("", cellText(cells, 24 - 13 + 12));
        assertEquals("5.00", cellText(cells, 24));
        report.findViewById(R.id.report_pre_day).performClick();
        waitForRows(list);
        cells = list.getAdapter().getView(0, null, list).findViewById(R.id.times);
        assertEquals("25.00", cellText(cells, 24 - 13 + 12));
        assertEquals("25.00", cellText(cells, 24));

        // "By period" goes back to the sales by hour.
        ((ViewGroup) report.findViewById(R.id.report_show_types)).getChildAt(0).performClick();
        shadowOf(hours).receiveResult(products, shadowOf(report).getResultCode(), null);
        assertTrue(report.isFinishing() && !hours.isFinishing());
    }

    /** Runs the main looper until the report's load has filled the list. */
    private static void waitForRows(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String cellText(ViewGroup cells, int index) {
        return ((TextView) cells.getChildAt(index).findViewById(R.id.text)).getText().toString();
    }
}
