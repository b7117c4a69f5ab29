package com.ixsalia.newopentable.dialog;

import static com.ixsalia.common.ServicesTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.newopentable.fragment.TableEmptyFragment;
import com.ixsalia.newopentable.fragment.TableOrderInfoFragment;
import com.ixsalia.newopentable.setting.BoxSeatTimeCalculationActivity;
import com.ixsalia.newopentable.table.TableListActivity;
import com.ixsalia.newopentable.table.TableListActivityTest;
import com.ixsalia.opentable.R;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.PrintJobsTest;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.tableorder.main.TableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.pos.ReprintActivityTest;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.ShiftDetailsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pay.settings.PosSettings;
import server.BackendServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The new open-table mode, turned on by the box seat function of the meal pattern page: the table
 * dialog that the table-order screen opens lists the areas and tables of the table management.
 */
@RunWith(RobolectricTestRunner.class)
public class TableListDialogTest {

    @After
    public void modeOff() {
        PosSettings.getInstance().setBoxSeatEnabled(false);
        BackendServer.stop();
    }

    /** An area "Hall" with those of its tables T1 (72) and T2 (73) at 20 an hour, as the table management keeps them. */
    @SuppressWarnings("unchecked")
    private static void hall(long... ids) throws Exception {
        Class<?> routes = Class.forName("server.OpenTableRoutes");
        java.lang.reflect.Field areas = routes.getDeclaredField("AREAS");
        java.lang.reflect.Field tables = routes.getDeclaredField("TABLES");
        areas.setAccessible(true);
        tables.setAccessible(true);
        ((Map<Long, String>) areas.get(null)).put(71L, "Hall");
        for (long id : ids) {
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("id", id);
            table.put("tableName", "T" + (id - 71));
            table.put("areaId", 71L);
            table.put("maxPerson", "4");
            table.put("eachFee", "20");
            table.put("feeType", 1);
            table.put("status", 0);
            ((Map<Long, Map<String, Object>>) tables.get(null)).put(id, table);
        }
    }

    /** Taps the open-table prompt of the table-order screen; the table dialog it shows, its tables loaded. */
    private static TableListDialog openTables(TableOrderActivity screen) throws Exception {
        View open = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            View button = shown.findViewById(com.ixsalia.tableorder.R.id.click_open_table_btn);
            if (shown.isShowing() && button != null) {
                open = button;
            }
        }
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableListDialog dialog = (TableListDialog) screen.getSupportFragmentManager().findFragmentByTag("table_list");
        waitUntil(() -> dialog.getView() != null
                && ((RecyclerView) dialog.getView().findViewById(R.id.rv_table)).getAdapter().getItemCount() == 2);
        return dialog;
    }

    private static View row(TableListDialog dialog, int position) {
        return TableListActivityTest.laidOutRow(dialog.getView().findViewById(R.id.rv_table), position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The table-order screen after the login, the box seat function (new open-table mode) switched
     * on in the meal pattern, the area Hall with tables T1 and T2 kept by the table management (with
     * the hourly charge, T1 added there after the charge is saved), and the demo dishes in a category.
     */
    private static TableOrderActivity newOpenTableScreen(boolean hourlyCharge) throws Exception {
        FromMainSetting.startApp();
        hall(hourlyCharge ? new long[0] : new long[]{72L, 73L});
        HoldSettingActivity mealPattern = FromMainSetting.open(4, com.ixsalia.tableorder.R.string.hold_setting_title);
        mealPattern.findViewById(com.ixsalia.tableorder.R.id.hold_setting_tab_box_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mealPattern.findViewById(R.id.ll_box_seat_function).performClick();
        assertTrue(PosSettings.getInstance().isNewOpenTable());
        if (hourlyCharge) {
            // The box seats' hourly charge: on, 20 an hour, counted in whole hours (the first rule).
            mealPattern.findViewById(R.id.ll_hourly_charge).performClick();
            BoxSeatTimeCalculationActivity charge = Robolectric.buildActivity(BoxSeatTimeCalculationActivity.class,
                    shadowOf(mealPattern).getNextStartedActivity()).setup().get();
            waitUntil(() -> charge.getBoxSeatTimeCalculation() != null);
            shadowOf(Looper.getMainLooper()).idle();
            charge.findViewById(R.id.ll_enable_hourly_charging).performClick();
            ((EditText) charge.findViewById(R.id.et_default_hourly_rate)).setText("20");
            charge.findViewById(R.id.ll_table_time_calculation_rule_first).performClick();
            charge.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
            String saved = charge.getString(R.string.sync_save_success);
            waitUntil(() -> ShadowToast.showedToast(saved));
            assertTrue(ShadowToast.showedToast(saved));
            // The table management's new table takes the charge's rate.
            mealPattern.findViewById(R.id.ll_box_seat_number).performClick();
            TableListActivity tables = Robolectric.buildActivity(TableListActivity.class,
                    shadowOf(mealPattern).getNextStartedActivity()).setup().get();
            TableListActivityTest.tap(tables.findViewById(R.id.rvArea), 0);
            waitUntil(() -> BackendServer.calls().contains("path:/order/table/list") && !ShadowDialog.getLatestDialog().isShowing());
            tables.findViewById(R.id.add_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View add = ((DialogFragment) tables.getSupportFragmentManager().findFragmentByTag("tableDialog")).getView();
            assertEquals(View.VISIBLE, add.findViewById(R.id.ll_hour_fee).getVisibility());
            assertEquals("20", text(add, R.id.et_hour_fee));
            ((EditText) add.findViewById(R.id.et_table_name)).setText("T1");
            ((EditText) add.findViewById(R.id.max_person)).setText("4");
            add.findViewById(R.id.tv_open_table).performClick();
            waitUntil(() -> BackendServer.calls().contains("path:/order/table/add"));
            hall(73L);
        }
        // The dishes' category and the cash account, taken by the login's download.
        TableOrderActivityTest.putMainsAndCash();

        Intent next = ServicesTestBase.logIn();
        return (TableOrderActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(TableOrderActivity.class), next).setup().get();
    }

    /** Opens table 0 of the dialog with that many guests, timed from openedAt (0: now); the dialog gives way to the table's cart. */
    private static void openFirstTable(TableOrderActivity screen, TableListDialog dialog, String guests, long openedAt) throws Exception {
        TableListActivityTest.tap(dialog.getView().findViewById(R.id.rv_table), 0);
        waitUntil(() -> dialog.getView().findViewById(R.id.etTablePerson) != null);
        ((EditText) dialog.getView().findViewById(R.id.etTablePerson)).setText(guests);
        // The opening time as its picker leaves it, in the tag.
        dialog.getView().findViewById(R.id.tv_start_time).setTag(String.valueOf(openedAt));
        dialog.getView().findViewById(R.id.btnSure).performClick();
        waitUntil(() -> text(screen.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.open_table_person).equals(guests));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aTableOpenedWithGuestsShowsBusyItsOrderMovesToAnotherTableWhichIsThenCleared() throws Exception {
        TableOrderActivity screen = newOpenTableScreen(false);
        TableListDialog dialog = openTables(screen);
        assertEquals("T1", text(row(dialog, 0), R.id.tv_table_name));
        openFirstTable(screen, dialog, "3", 0);
        assertEquals("Hall-T1", text(screen.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.open_table_name));

        // Back to the tables, the table list shows T1 busy with its guests, and T1's order page.
        screen.findViewById(com.ixsalia.tableorder.R.id.open_table_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableListDialog again = openTables(screen);
        View t1 = row(again, 0);
        assertEquals(View.VISIBLE, t1.findViewById(R.id.tv_open_table_name).getVisibility());
        assertTrue(text(t1, R.id.tv_person), text(t1, R.id.tv_person).startsWith("3"));
        assertEquals(View.INVISIBLE, row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility());

        // Moved: the order page's move button, then T2 and the confirm.
        TableListActivityTest.tap(again.getView().findViewById(R.id.rv_table), 0);
        waitUntil(() -> again.getView().findViewById(R.id.llChangTable) != null);
        again.getView().findViewById(R.id.llChangTable).performClick();
        waitUntil(() -> again.getView().findViewById(R.id.tv_confirm) != null);
        TableListActivityTest.tap(again.getView().findViewById(R.id.rv_table), 1);
        again.getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility());
        assertEquals(View.INVISIBLE, row(again, 0).findViewById(R.id.tv_open_table_name).getVisibility());

        // Cleared from the order page of T2, once confirmed: T2 is free again.
        waitUntil(() -> again.getView().findViewById(R.id.llClear) != null
                && again.getView().findViewById(R.id.llClear).getVisibility() == View.VISIBLE);
        again.getView().findViewById(R.id.llClear).performClick();
        android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(again.getString(R.string.confirm_to_close_the_current_order), text(confirm.getContentView(), R.id.tvMsg));
        confirm.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.tv_table_name).getVisibility());
        assertTrue(BackendServer.calls().contains("path:/new/order/order/updateTableOrder"));

        // Closed and shown again, the dialog starts on its empty page, not on a page of the last move.
        again.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableListDialog reopened = openTables(screen);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pane = reopened.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(pane.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TableEmptyFragment);
    }

    @Test
    public void aTableOpenedAgainByAnotherTillListsBothItsOrdersOnItsOrderPage() throws Exception {
        TableOrderActivity screen = newOpenTableScreen(false);
        openFirstTable(screen, openTables(screen), "3", 0);
        // Another till opens T1 again for two more guests: the table now holds two orders.
        java.lang.reflect.Method open = Class.forName("server.NewOpenTableRoutes").getDeclaredMethod("open", Map.class);
        open.setAccessible(true);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tableId", "72");
        params.put("person", "2");
        open.invoke(null, params);

        screen.findViewById(com.ixsalia.tableorder.R.id.open_table_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableListDialog again = openTables(screen);
        TableListActivityTest.tap(again.getView().findViewById(R.id.rv_table), 0);
        waitUntil(() -> orderPage(again) != null && orderPage(again).getView() != null
                && ((RecyclerView) orderPage(again).getView().findViewById(R.id.rv_table_number)).getAdapter().getItemCount() == 2);
        RecyclerView numbers = orderPage(again).getView().findViewById(R.id.rv_table_number);
        assertEquals(View.VISIBLE, numbers.getVisibility());
        assertEquals("No. 1", ((TextView) ((android.view.ViewGroup) TableListActivityTest.laidOutRow(numbers, 0)).getChildAt(0)).getText().toString());
        assertEquals("No. 2", ((TextView) ((android.view.ViewGroup) TableListActivityTest.laidOutRow(numbers, 1)).getChildAt(0)).getText().toString());
    }

    /** The cart lines of the table-order screen (the list's header and footers left out). */
    private static int cartLines(TableOrderActivity screen) {
        ListView cart = screen.findViewById(com.ixsalia.tableorder.R.id.selected_list);
        return ((HeaderViewListAdapter) cart.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Holds the cart through its footer: a table's order goes to its table, and the tables are offered again. */
    private static void holdCart(TableOrderActivity screen) throws Exception {
        ListView cart = screen.findViewById(com.ixsalia.tableorder.R.id.selected_list);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart)
                .findViewById(com.ixsalia.tableorder.R.id.pending_order_button).performClick();
        waitUntil(() -> cartLines(screen) == 0);
    }

    /** The dishes on the order page of table 0, tapped in a dialog opened from the prompt. */
    private static List<String> firstTablesDishes(TableListDialog dialog, int count) throws Exception {
        TableListActivityTest.tap(dialog.getView().findViewById(R.id.rv_table), 0);
        List<String> names = new ArrayList<>();
        waitUntil(() -> {
            names.clear();
            TableOrderInfoFragment page = orderPage(dialog);
            if (page != null && page.getOrderAdapter() != null && dialog.getViewModel().getTableOrderEntity().getValue() != null) {
                for (PendingFullOrderDetail.OrderProduct line : page.getOrderAdapter().getData()) {
                    names.add(line.name);
                }
            }
            return names.size() == count;
        });
        return names;
    }

    private static TableOrderInfoFragment orderPage(TableListDialog dialog) {
        Fragment host = dialog.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment page = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page instanceof TableOrderInfoFragment ? (TableOrderInfoFragment) page : null;
    }

    @Test
    public void dishesOrderedOnATimedTableAndMoreAddedLaterAreSettledWithItsHourlyChargeAfterWhichTheTableIsFree() throws Exception {
        TableOrderActivity screen = newOpenTableScreen(true);
        openFirstTable(screen, openTables(screen), "2", System.currentTimeMillis() - 65 * 60_000L);
        assertEquals("Hall-T1", text(screen.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.open_table_name));
        // A kitchen printer on a local socket: each hold sends it the dishes to cook; a receipt printer gets the order list.
        List<String> kitchen = new CopyOnWriteArrayList<>();
        ServerSocket kitchenPrinter = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = PrintJobsTest.keepJobs(kitchenPrinter, kitchen);
        List<String> lists = new CopyOnWriteArrayList<>();
        ServerSocket listPrinter = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread listKeeper = PrintJobsTest.keepJobs(listPrinter, lists);
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Arrays.asList(
                new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", kitchenPrinter.getLocalPort()),
                        PrintItemUtils.createUsageList(PrintUsage.KITCHEN)),
                new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", listPrinter.getLocalPort()),
                        PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
        TableOrderActivityTest.tapProduct(screen, "Fried rice");
        // A noodle soup tapped by mistake is deleted before the hold.
        TableOrderActivityTest.tapProduct(screen, "Noodle soup");
        ListView lines = screen.findViewById(com.ixsalia.tableorder.R.id.selected_list);
        lines.setItemChecked(lines.getHeaderViewsCount() + 1, true);
        screen.findViewById(com.ixsalia.tableorder.R.id.product_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cartLines(screen));
        holdCart(screen);
        assertEquals(Arrays.asList("Fried rice"), firstTablesDishes(openTables(screen), 1));
        // The first round's order list counts the table's 2 guests and names its cashier (not the user's id).
        assertEquals(1, PrintJobsTest.jobsWith(lists, "Fried rice", 1));
        assertEquals("Guests 2", TableOrderActivityTest.printedLine(lists.get(0), "Guests"));
        String cashier = screen.getString(com.ixsalia.tableorder.R.string.print_content_cashier);
        assertTrue(lists.get(0), TableOrderActivityTest.printedLine(lists.get(0), cashier)
                .startsWith(cashier + " " + screen.getIxsaliaPreferenceManager().getUserName().substring(0, 5)));

        // Taken up again from its order page, the table's order gets a tea; only the tea is sent.
        TableListDialog dialog = (TableListDialog) screen.getSupportFragmentManager().findFragmentByTag("table_list");
        dialog.getView().findViewById(R.id.llAddOrSubtractItem).performClick();
        waitUntil(() -> !dialog.isAdded() && cartLines(screen) == 1);
        TableOrderActivityTest.tapProduct(screen, "Green tea");
        holdCart(screen);
        assertEquals(Arrays.asList("Fried rice", "Green tea"), firstTablesDishes(openTables(screen), 2));
        // The order page's settle button shows the two dishes' total.
        TableListDialog held = (TableListDialog) screen.getSupportFragmentManager().findFragmentByTag("table_list");
        assertTrue(text(held.getView(), R.id.tvSettlementAndClearTable).startsWith("$16.00"));
        assertEquals(String.valueOf(kitchen), 1, PrintJobsTest.jobsWith(kitchen, "Green tea", 1));
        assertEquals(String.valueOf(kitchen), 1, PrintJobsTest.jobsWith(kitchen, "Fried rice", 1));
        assertEquals(String.valueOf(kitchen), 0, PrintJobsTest.jobsWith(kitchen, "Noodle soup", 0));
        // Each ticket names the table by its area and name.
        assertEquals(String.valueOf(kitchen), 2, PrintJobsTest.jobsWith(kitchen, "Table: Hall-T1", 2));
        kitchenPrinter.close();
        keeper.join();
        listPrinter.close();
        listKeeper.join();
        // Taken up once more, the tea is returned (the cart's Remove) and sent: the page takes it off its row.
        held.getView().findViewById(R.id.llAddOrSubtractItem).performClick();
        waitUntil(() -> !held.isAdded() && cartLines(screen) == 2);
        ListView taken = screen.findViewById(com.ixsalia.tableorder.R.id.selected_list);
        taken.setItemChecked(taken.getHeaderViewsCount() + 1, true);
        screen.findViewById(com.ixsalia.tableorder.R.id.clear_selection_button).performClick();
        holdCart(screen);
        assertEquals(Arrays.asList("Fried rice", "Green tea"), firstTablesDishes(openTables(screen), 2));
        TableListDialog returned = (TableListDialog) screen.getSupportFragmentManager().findFragmentByTag("table_list");
        assertTrue(text(returned.getView(), R.id.tvSettlementAndClearTable), text(returned.getView(), R.id.tvSettlementAndClearTable).startsWith("$12.00"));

        // Settled from its order page in cash: the table is free again.
        TableListDialog settling = (TableListDialog) screen.getSupportFragmentManager().findFragmentByTag("table_list");
        settling.getView().findViewById(R.id.llSettlementAndClearTable).performClick();
        // The table's time comes with the dishes: opened 1 h 5 min ago, two started hours at 20.
        waitUntil(() -> !settling.isAdded() && cartLines(screen) == 2);
        ListView cart = screen.findViewById(com.ixsalia.tableorder.R.id.selected_list);
        View time = cart.getAdapter().getView(cart.getHeaderViewsCount() + 1, null, cart);
        assertEquals(screen.getString(com.ixsalia.tableorder.R.string.tv_table_cost), text(time, com.ixsalia.tableorder.R.id.product_name));
        assertTrue(text(time, com.ixsalia.tableorder.R.id.product_amount), text(time, com.ixsalia.tableorder.R.id.product_amount).contains("40"));
        screen.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
        Dialog settle = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(com.ixsalia.tableorder.R.id.settle_paid) != null) {
                settle = shown;
            }
        }
        // The dishes alone, or one short, are too little.
        ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("12");
        settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cartLines(screen));
        ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("51");
        settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cartLines(screen));
        ServerSocket receiptPrinter = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        CompletableFuture<String> received = ReprintActivityTest.receive(receiptPrinter, "Total amount");
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(
                new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", receiptPrinter.getLocalPort()),
                        PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
        ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("56");
        settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        waitUntil(() -> cartLines(screen) == 0);
        // The receipt: each line once, the table named, nothing null or NaN.
        String receipt = ShiftDetailsTest.printed(received);
        receiptPrinter.close();
        assertEquals(receipt, 1, receipt.split("Fried rice", -1).length - 1);
        assertEquals(receipt, 0, receipt.split("Green tea", -1).length - 1);
        assertEquals("Total amount 52.0", TableOrderActivityTest.printedLine(receipt, "Total amount"));
        assertTrue(receipt, receipt.contains("T1") && !receipt.contains("null") && !receipt.contains("NaN"));
        assertTrue(BackendServer.calls().contains("path:/new/client/table/confirmOrder"));
        // The table service is told the sale's trade number, under which the sale is stored.
        com.ixsalia.tableorder.main.PosActivitySettlementModel sales = new com.ixsalia.tableorder.main.PosActivitySettlementModel(screen);
        String tradeNo;
        try (android.database.Cursor c = sales.getDatabase().rawQuery("select sText from T_ACCOUNTDOC", null)) {
            assertTrue(c.moveToFirst());
            tradeNo = c.getString(0);
        } finally {
            sales.close();
        }
        assertTrue(String.valueOf(BackendServer.calls()), BackendServer.calls().stream()
                .anyMatch(call -> call.startsWith("paid:") && call.contains("\"outTradeNo\":\"" + tradeNo + "\"")));
        TableListDialog after = openTables(screen);
        waitUntil(() -> row(after, 0).findViewById(R.id.tv_open_table_name).getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, row(after, 0).findViewById(R.id.tv_open_table_name).getVisibility());
        // The day's transaction report lists the sale as a table order, which its source filter finds.
        com.ixsalia.tableorder.report.ui.TransactionReport report = FromMainSetting.open(2,
                com.ixsalia.tableorder.R.string.main_setting_item_transaction_report);
        ListView orders = report.findViewById(com.ixsalia.tableorder.R.id.list);
        assertEquals(screen.getString(com.ixsalia.tableorder.R.string.transaction_report_source_table),
                text(orders.getAdapter().getView(0, null, orders), com.ixsalia.tableorder.R.id.source));
        report.findViewById(com.ixsalia.tableorder.R.id.pay_order_source).performClick();
        ShadowDialog.getLatestDialog().<ListView>findViewById(com.ixsalia.tableorder.R.id.body).performItemClick(null, 4, 0);
        assertEquals(1, orders.getAdapter().getCount());
    }
}
