package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.privilege.Order;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.PosActivitySettlementModel;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.product.MealSetTest;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.ReportRoot;
import com.ixsalia.tableorder.report.ui.ShiftDetailsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

/** The main settings' reports page: a sale settled in cash shows in its business summary, by hour and, sold below its price, in the price changes; the summary printed. */
@RunWith(RobolectricTestRunner.class)
public class SettingReportFragmentTest {
    public static final int REPORTS = 10;

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aSaleShowsInTheReportsOfThePage() throws Exception {
        FromMainSetting.startApp();
        ArrayList<CartItem> items = new ArrayList<>();
        items.add(new CartItem(201, "Fried rice", 10));
        Order order = new Order(true, items, 10, 100);
        order.orderNo = PosActivitySettlementModel.generateOrderNo(true, new Date());
        order.payTypeList.add(new PosActivityPayTypeItem(10001, 10, "Cash", 1));
        PosActivitySettlementModel model = new PosActivitySettlementModel(RuntimeEnvironment.getApplication());
        model.saveOrder(order);
        model.close();

        assertEquals("[Sales 1, Sales amount 10.00, Returns amount 0.00, Net sales 10.00, Cash 10.00]",
                rows(FromMainSetting.openRow(REPORTS, R.id.operate)));
        assertEquals("[Fried rice 12.00 10.00]", rows(FromMainSetting.openRow(REPORTS, R.id.price_change)));
        String hour = String.format("%02d:00", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals("[" + hour + " 1 10.00]", rows(FromMainSetting.openRow(REPORTS, R.id.period)));
    }

    @Test
    public void aPriceChangedInTheCartShowsInThePriceChangesAndTheBusinessSummary() throws Exception {
        new ServicesTestBase() {
        }.startBackend();
        TableOrderActivityTest.putMainsAndCash();
        ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TableOrderActivityTest.tapProduct(order, "Green tea");
        ListView cart = order.findViewById(R.id.selected_list);
        for (String price : new String[]{"", "10"}) { // first confirmed with the price field cleared by mistake: kept at 12
            cart.performItemClick(cart.getAdapter().getView(cart.getHeaderViewsCount(), null, cart), cart.getHeaderViewsCount(), 0);
            Dialog edit = ShadowDialog.getLatestDialog();
            ((TextView) edit.findViewById(R.id.price)).setText(price);
            edit.findViewById(R.id.sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        order.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(order);

        assertEquals("[Fried rice 12.00 10.00]", rows(FromMainSetting.openRow(REPORTS, R.id.price_change)));
        ReportRoot summary = FromMainSetting.openRow(REPORTS, R.id.operate);
        assertEquals("[Sales 1, Sales amount 14.00, Returns amount 0.00, Net sales 14.00, Cash 14.00]", rows(summary));
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            summary.findViewById(R.id.report_print).performClick();
            String printed = ShiftDetailsTest.printed(received);
            assertTrue(printed, printed.contains("Net sales 14.00") && printed.contains("Cash 14.00"));
        } finally {
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
        }
    }

    @Test
    public void aMealSetsContentsAreNoPriceChanges() throws Exception {
        new ServicesTestBase() {
        }.startBackend();
        TableOrderActivityTest.putMainsAndCash();
        MealSetTest.putLunchSet();
        ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        // a Fried rice sold at 10 and a Lunch set (20) of Fried rice and Green tea
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        ListView cart = order.findViewById(R.id.selected_list);
        cart.performItemClick(cart.getAdapter().getView(cart.getHeaderViewsCount(), null, cart), cart.getHeaderViewsCount(), 0);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.price)).setText("10");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        MealSetTest.find(order.findViewById(R.id.product_type_body), "Meal sets").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableOrderActivityTest.tapProduct(order, "Lunch set");
        Dialog contents = ShadowDialog.getLatestDialog();
        ((View) MealSetTest.find(contents.findViewById(R.id.product_list), "Green tea").getParent()).performClick();
        contents.findViewById(R.id.sure).performClick();
        order.findViewById(R.id.settlement_button).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.settle_paid)).setText("50");
        ShadowDialog.getLatestDialog().findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(order);
        // the set's contents, at 0 within it, are no price change
        assertEquals("[Fried rice 12.00 10.00]", rows(FromMainSetting.openRow(REPORTS, R.id.price_change)));
    }

    /** The report's rows once loaded, each as its columns' texts. */
    public static String rows(ReportRoot report) throws Exception {
        ListView list = report.findViewById(R.id.report_list);
        ServicesTestBase.waitUntil(() -> list.getAdapter().getCount() > 0);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add((text(row, R.id.col_1) + " " + text(row, R.id.col_2) + " " + text(row, R.id.col_3)).trim());
        }
        return rows.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
