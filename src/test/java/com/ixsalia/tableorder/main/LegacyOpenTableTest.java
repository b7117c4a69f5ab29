package com.ixsalia.tableorder.main;

import static com.ixsalia.common.ServicesTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.opentable.pos.PresenterTimeout;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pay.settings.PosSettings;
import server.BackendServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The legacy open-table mode of the table-order screen, switched on in main settings › meal
 * pattern: its open-table button shows the shop's areas and tables, a table tapped is opened with
 * the cart or has its order taken up again.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyOpenTableTest {

    private ExtendedTableOrderActivity screen;

    @Before
    public void startBackend() throws Exception {
        new TableOrderActivityTest().startBackend();
    }

    @After
    public void stopBackend() {
        if (screen != null) {
            PresenterTimeout.end(screen.orderPosPresenter);
        }
        PosSettings.getInstance().setOpenTableOptionEnabled(false);
        BackendServer.stop();
    }

    /** The open-table switch turned on in the meal pattern, then the table-order screen of the next login. */
    private ExtendedTableOrderActivity openTableScreen() throws Exception {
        ServicesTestBase.logIn();
        HoldSettingActivity mealPattern = FromMainSetting.open(4, R.string.hold_setting_title);
        mealPattern.findViewById(R.id.cb_open_table).performClick();
        assertTrue(PosSettings.getInstance().isOpenTableEnabled());
        screen = TableOrderActivityTest.openAfterLogin();
        return screen;
    }

    /** Taps the open-table button; the table grid once the area's four tables are in it. */
    private static GridView showTables(TableOrderActivity activity) throws Exception {
        activity.findViewById(R.id.open_table_button).performClick();
        GridView grid = activity.findViewById(R.id.table_grid);
        waitUntil(() -> grid.getAdapter().getCount() == 4 && !activity.findViewById(R.id.open_table_button).isShown());
        shadowOf(grid).populateItems();
        return grid;
    }

    private static void tapTable(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** A dish in the cart, table 1 tapped, back, and the prompt to open it confirmed; the grid shown again. */
    private static GridView openFirstTableWithFriedRice(TableOrderActivity activity) throws Exception {
        TableOrderActivityTest.tapProduct(activity, "Fried rice");
        GridView grid = showTables(activity);
        tapTable(grid, 0);
        assertTrue(activity.findViewById(R.id.selected_list).isShown());
        assertEquals("Hall-Table 1", TableOrderActivityTest.text(activity.getWindow().getDecorView(), R.id.open_table_name));
        activity.findViewById(R.id.open_table_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // Its guests: none is refused.
        SimpleInputDialog guests = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        guests.getInputField().setText("0");
        guests.getSecondButton().performClick();
        assertEquals(activity.getString(com.ixsalia.vip.R.string.pos_reserve_persons_value_valid), ShadowToast.getTextOfLatestToast());
        guests.getInputField().setText("2");
        guests.getSecondButton().performClick();
        int busy = activity.getColor(R.color.legacy_table_busy);
        waitUntil(() -> {
            shadowOf(grid).populateItems();
            return grid.isShown() && grid.getChildCount() == 4 && colour(grid.getChildAt(0)) == busy;
        });
        assertEquals(busy, colour(grid.getChildAt(0)));
        return grid;
    }

    /** The header of the one open order that the table service (the stand-in) keeps. */
    private static JSONObject openOrderHeader() throws Exception {
        HttpURLConnection all = (HttpURLConnection) new URL(BackendServer.baseUrl() + "/order/all-order").openConnection(Proxy.NO_PROXY);
        all.setDoOutput(true);
        all.getOutputStream().close();
        JSONObject tables = new JSONObject(new String(all.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject numbers = tables.getJSONObject(tables.keys().next());
        return new JSONObject(numbers.getString(numbers.keys().next())).getJSONObject("header");
    }

    @Test
    public void theAreasTablesAreShownAndAFreeOneOpenedWithTheCartShowsBusy() throws Exception {
        ExtendedTableOrderActivity activity = openTableScreen();
        long opened = System.currentTimeMillis();
        GridView grid = openFirstTableWithFriedRice(activity);
        // The order reached the table service with its number and time (the moment it was opened) and its guests.
        JSONObject header = openOrderHeader();
        assertTrue(Long.parseLong(header.getString("orderNo")) >= opened);
        assertEquals(2, header.getInt("realPeople"));
        assertEquals("Hall", ((TextView) ((ViewGroup) activity.findViewById(R.id.area_tags)).getChildAt(0)).getText().toString());
        assertEquals("Table 2", ((TextView) grid.getChildAt(1)).getText().toString());
        assertEquals(activity.getColor(R.color.legacy_table_free), colour(grid.getChildAt(1)));
        assertEquals(0, activity.selectedAdapter.getCount());
        // The busy table's long-press menu: checkout, whole table, edit.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        assertEquals("Edit", menu.getAdapter().getItem(2).toString());
    }

    @Test
    public void aTablesDishesAndItsNextRoundGoToTheKitchen() throws Exception {
        ExtendedTableOrderActivity activity = openTableScreen();
        java.util.List<String> kitchen = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.net.ServerSocket printer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        Thread keeper = com.ixsalia.print.PrintJobsTest.keepJobs(printer, kitchen);
        com.ixsalia.print.PrintJobsTest.useAsKitchenPrinter(printer);
        try {
            GridView grid = openFirstTableWithFriedRice(activity);
            assertEquals(String.valueOf(kitchen), 1, com.ixsalia.print.PrintJobsTest.jobsWith(kitchen, "Fried rice", 1));
            // The next round: a Noodle soup added, the Fried rice taken off; the kitchen gets these two alone.
            tapTable(grid, 0);
            waitUntil(() -> activity.selectedAdapter.getCount() == 1);
            TableOrderActivityTest.tapProduct(activity, "Noodle soup");
            ListView cart = activity.findViewById(R.id.selected_list);
            cart.setItemChecked(cart.getHeaderViewsCount(), true);
            activity.findViewById(R.id.product_delete_button).performClick();
            activity.findViewById(R.id.open_table_back).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
            assertEquals(String.valueOf(kitchen), 1, com.ixsalia.print.PrintJobsTest.jobsWith(kitchen, "Noodle soup", 1));
            String round = kitchen.get(kitchen.size() - 1);
            assertTrue(round, round.contains("Noodle soup") && TableOrderActivityTest.printedLine(round, "Fried rice").endsWith("-1"));
        } finally {
            com.ixsalia.print.settings.PrintDeviceManager.getInstance(activity).saveSelections(new java.util.ArrayList<>());
            printer.close();
            keeper.join();
        }
    }

    @Test
    public void aTableTakenUpChargesAMealSetsPricedChoiceOnce() throws Exception {
        com.ixsalia.tableorder.product.MealSetTest.putLunchSet();
        TableOrderActivityTest.giveGreenTeaTastes();
        ExtendedTableOrderActivity activity = openTableScreen();
        com.ixsalia.product.models.AttributeDao attributes = new com.ixsalia.product.models.AttributeDao(activity);
        attributes.addAttribute("Large", 4, 2, "", "");
        attributes.close();
        com.ixsalia.tableorder.product.MealSetTest.tapLunchSetWithALargeGreenTea(activity);
        GridView grid = showTables(activity);
        tapTable(grid, 0);
        activity.findViewById(R.id.open_table_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        SimpleInputDialog guests = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        guests.getInputField().setText("2");
        guests.getSecondButton().performClick();
        waitUntil(() -> grid.isShown() && grid.getAdapter().getCount() == 4);
        // Taken up again: the set's 22 holds its Large tea, which is not charged a second time.
        tapTable(grid, 0);
        waitUntil(() -> activity.selectedAdapter.getCount() == 3);
        assertEquals("$22.00", TableOrderActivityTest.text(activity.getWindow().getDecorView(), R.id.sum_amount));
    }

    /** Long-presses the grid's table at that position and picks that choice of its menu. */
    private static void chooseFromMenu(GridView grid, int position, String choice) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
        pick(choice);
    }

    /** Picks that entry of the latest list dialog (the table's menu, its number picker). */
    private static void pick(String choice) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (choice.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays the settlement shown: too little cash is refused, then enough is taken. */
    private static void payInCash(TableOrderActivity activity) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DiscountInputDialog);
        Dialog settle = ShadowDialog.getLatestDialog();
        TextView paid = settle.findViewById(R.id.settle_paid);
        paid.setText("1");
        settle.findViewById(R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settle.isShowing());
        paid.setText("100");
        settle.findViewById(R.id.settle_submit).performClick();
    }

    @Test
    public void aBusyTablesMenuTakesItsOrderUpAndChecksItOut() throws Exception {
        ExtendedTableOrderActivity activity = openTableScreen();
        TableOrderActivityTest.tapProduct(activity, "Green tea");
        GridView grid = openFirstTableWithFriedRice(activity);

        // Edit and whole table: the table's order back in the cart; unchanged, back shows the tables.
        for (String choice : new String[]{"Edit", "Whole table"}) {
            chooseFromMenu(grid, 0, choice);
            waitUntil(() -> activity.selectedAdapter.getCount() == 2);
            assertEquals("Hall-Table 1", TableOrderActivityTest.text(activity.getWindow().getDecorView(), R.id.open_table_name));
            activity.findViewById(R.id.open_table_back).performClick();
            waitUntil(grid::isShown);
        }

        // Check out: the order settled, its receipt giving the table's two guests, and the table free again.
        java.net.ServerSocket printer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        java.util.concurrent.CompletableFuture<String> receipt = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Total amount");
        com.ixsalia.print.settings.PrintDeviceManager.getInstance(activity).saveSelections(java.util.Collections.singletonList(
                new com.ixsalia.print.PrinterUsageConfig(new com.ixsalia.print.model.type.net.NetworkPrinter("127.0.0.1", printer.getLocalPort()),
                        com.ixsalia.print.settings.PrintItemUtils.createUsageList(com.ixsalia.print.PrintUsage.RECEIPT))));
        chooseFromMenu(grid, 0, "Check out");
        payInCash(activity);
        String paper = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(receipt);
        printer.close();
        assertEquals(paper, "Guests 2", TableOrderActivityTest.printedLine(paper, "Guests"));
        int free = activity.getColor(R.color.legacy_table_free);
        waitUntil(() -> {
            shadowOf(grid).populateItems();
            return grid.isShown() && grid.getChildCount() == 4 && colour(grid.getChildAt(0)) == free;
        });
        assertEquals(free, colour(grid.getChildAt(0)));
        assertTrue(BackendServer.calls().contains("path:/order/complete-order"));
        assertEquals(1, TableOrderActivityTest.storedLines(activity, 201));
    }

    /** An order of one dish opened on Table 2 (id 102) under that number, as another POS of the shop opens it. */
    public static void openOnTable2(long number, long productId, String name) throws Exception {
        PendingFullOrderDetail order = new PendingFullOrderDetail();
        order.header.createTime = new Date();
        order.header.shopId = BackendServer.DEMO_SHOP_ID;
        order.header.tableNumber = "102";
        order.header.realPeople = 2;
        order.header.sequenceNo = number;
        PendingFullOrderDetail.OrderProduct line = new PendingFullOrderDetail.OrderProduct();
        line.id = productId;
        line.name = name;
        line.price = 10;
        line.qty = 1;
        order.baseProducts.add(line);
        Map<String, Object> open = new HashMap<>();
        open.put("table_id", 102);
        open.put("number_id", number);
        open.put("order_no", "900" + number);
        open.put("order_data", new Gson().toJson(order));
        toTableService("/order/order", open);
    }

    /** Sends a call to the table service (the backend stand-in), as another POS of the shop does. */
    public static void toTableService(String path, Map<String, Object> params) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(BackendServer.baseUrl() + path).openConnection(Proxy.NO_PROXY);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void aTableWithTwoNumbersAsksWhichOneToCheckOut() throws Exception {
        openOnTable2(1, 203, "Green tea");
        openOnTable2(2, 201, "Fried rice");
        ExtendedTableOrderActivity activity = openTableScreen();
        GridView grid = showTables(activity);

        chooseFromMenu(grid, 1, "Check out");
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        assertEquals(3, numbers.getAdapter().getCount());
        assertEquals("Whole table", numbers.getAdapter().getItem(0).toString());
        pick("2");
        waitUntil(() -> activity.selectedAdapter.getCount() == 1);
        assertEquals("Fried rice", TableOrderActivityTest.text(TableOrderActivityTest.cartLine(activity, 0), R.id.product_name));
        payInCash(activity);

        // Number 2 settled; Table 2 stays busy with number 1.
        waitUntil(() -> BackendServer.calls().contains("path:/order/complete-order") && grid.isShown());
        assertEquals(1, TableOrderActivityTest.storedLines(activity, 201));
        assertEquals(0, TableOrderActivityTest.storedLines(activity, 203));
        int busy = activity.getColor(R.color.legacy_table_busy);
        waitUntil(() -> {
            shadowOf(grid).populateItems();
            return grid.getChildCount() == 4 && colour(grid.getChildAt(1)) == busy;
        });
        assertEquals(busy, colour(grid.getChildAt(1)));
    }

    @Test
    public void aBusyTableTappedHasItsOrderBackInTheCartWithItsQuantity() throws Exception {
        ExtendedTableOrderActivity activity = openTableScreen();
        TableOrderActivityTest.tapProduct(activity, "Fried rice");
        GridView grid = openFirstTableWithFriedRice(activity);
        assertEquals(0, activity.selectedAdapter.getCount());
        tapTable(grid, 0);
        waitUntil(() -> activity.selectedAdapter.getCount() == 1);
        View line = TableOrderActivityTest.cartLine(activity, 0);
        assertEquals("Fried rice", TableOrderActivityTest.text(line, R.id.product_name));
        assertEquals("x2.0", TableOrderActivityTest.text(line, R.id.product_quantity));
        assertTrue(TableOrderActivityTest.text(line, R.id.product_amount).contains("24"));
        assertTrue(activity.findViewById(R.id.settlement_button).isShown());
        // Its bill (the cart's Print) names the table in its area and counts the table's guests.
        try (java.net.ServerSocket printer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
            String paper = TableOrderActivityTest.printBill(activity, printer);
            assertEquals(paper, "Table Hall-101", TableOrderActivityTest.printedLine(paper, activity.getString(R.string.print_content_table_number)));
            assertEquals(paper, "Guests 2", TableOrderActivityTest.printedLine(paper, "Guests"));
            com.ixsalia.print.settings.PrintDeviceManager.getInstance(activity).saveSelections(new java.util.ArrayList<>());
        }
        // A second round, Noodle soup, saved from back's prompt: the table's order keeps its number and table.
        String number = openOrderHeader().getString("orderNo");
        TableOrderActivityTest.tapProduct(activity, "Noodle soup");
        activity.findViewById(R.id.open_table_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> grid.isShown() && grid.getAdapter().getCount() == 4);
        assertEquals(number, openOrderHeader().optString("orderNo"));
        assertEquals("101", openOrderHeader().optString("tableNumber"));
        // Taken up again and settled with a Green tea added in the cart: the table service settles the order as paid.
        tapTable(grid, 0);
        waitUntil(() -> activity.selectedAdapter.getCount() == 2);
        TableOrderActivityTest.tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        payInCash(activity);
        waitUntil(() -> BackendServer.calls().contains("path:/order/complete-order"));
        String settled = "";
        for (String call : BackendServer.calls()) {
            settled = call.startsWith("settled:") ? call : settled;
        }
        assertTrue(settled, settled.contains("\"name\":\"Noodle soup\"") && settled.contains("\"name\":\"Green tea\""));
    }
}
