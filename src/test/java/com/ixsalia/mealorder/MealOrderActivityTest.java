package com.ixsalia.mealorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.dcb.api.client.ClientConnector;
import com.ixsalia.dcb.api.client.HeartBeatService;
import com.ixsalia.dcb.api.client.ClientService;
import com.ixsalia.dcb.api.client.DcbClient;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.message.MessageManager;
import com.ixsalia.message.MessageTopics;
import com.ixsalia.message.RequestMessageService;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.opentable.common.connect.ConnectActivity;
import com.ixsalia.opentable.common.connect.ReconnectDialog;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.pos.AreaPageView;
import com.ixsalia.opentable.pos.OpenTableDialog;
import com.ixsalia.opentable.pos.PresenterTimeout;
import com.ixsalia.print.PrintJobsTest;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.print.PrinterSettingsActivity;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.ui.ProgressButton;
import com.ixsalia.util.ClickFilter;
import com.ixsalia.smartorder.login.GuideToOpenTableActivity;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.ShiftDetailsTest;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.crypto.legacy.DesCipher;
import app.database.DatabaseHelper;
import app.pay.settings.PosSettings;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import redis.clients.jedis.Jedis;
import server.BackendServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The meal-order screen reached by logging in in meal mode, with the backend stand-in's table service. */
@RunWith(RobolectricTestRunner.class)
public class MealOrderActivityTest {

    @Before
    public void startBackend() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        Field settings = PosSettings.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
        // The tap filter remembers the last tap on the clock, which starts again with each test.
        Field lastClick = ClickFilter.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        LocalBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
    }

    /** The meal-order screen the test opened. */
    static Activity opened;

    @After
    public void stopBackend() throws Exception {
        if (opened != null) {
            PresenterTimeout.end(opened);
            opened = null;
        }
        // The screens the test opened close as the app closes them (the order page leaves the event bus,
        // the meal-order screen ends its Redis poller), so that none of them takes the next test's events.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        BackendServer.stop();
    }

    /** Logs in with the demo account in meal mode and opens the screen the login hands on to. */
    static Activity logInToMealOrder() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(2);
        preferences.close();
        Intent login = com.ixsalia.common.ServicesTestBase.logIn();
        screens.add(Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup());
        Activity meal = screens.get(screens.size() - 1).get();
        assertTrue(meal instanceof ExtendedMealOrderActivity);
        opened = meal;
        GridView grid = meal.findViewById(R.id.original_list);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return meal;
    }

    /** The screens opened by {@link #next}. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Waits for the screen that activity starts and opens it. */
    static Activity next(Activity activity) throws Exception {
        Intent intent = AppStart.waitForNextScreen(activity);
        assertNotNull("no next screen from " + activity.getClass().getSimpleName(), intent);
        screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** Runs the main looper, letting the requests' worker threads answer, until done or 30 s have passed. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    static View table(Activity meal, int position) {
        GridView grid = meal.findViewById(R.id.original_list);
        shadowOf(grid).populateItems();
        return grid.getChildAt(position);
    }

    static String tableText(Activity meal, int position, int id) {
        return ((TextView) table(meal, position).findViewById(id)).getText().toString();
    }

    /** Table 1 opened for the guests with the dish, shown in use, then long-pressed and the menu's item chosen; the in-use text. */
    static String openTableAndChoose(Activity meal, String guests, String dish, int menuItem) throws Exception {
        openTable(meal, 0, guests, dish);
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        reload(meal, 0, inUse);
        table(meal, 0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
        return inUse;
    }

    /** The meal screen reloads its tables, as it does when it comes back to the front. */
    static void reload(Activity meal, int position, String state) throws InterruptedException {
        ((MealOrderActivity) meal).queryTableList(null, false);
        waitUntil(() -> state.equals(tableText(meal, position, R.id.tv_table_state)));
    }

    /** Taps a free table, gives the guests, adds the dishes and sends the order from the confirm screen. */
    static void openTable(Activity meal, int position, String guests, String... dishes) throws Exception {
        table(meal, position).performClick();
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getInputField().setText(guests);
        input.getSecondButton().performClick();
        orderDishes(meal, dishes);
    }

    /**
     * Adds each dish (its + once a name; a category's name taps that category in the list on the left)
     * on the dish-picking screen that meal started and sends the order from the confirm screen.
     */
    static void orderDishes(Activity meal, String... dishes) throws Exception {
        Activity create = next(meal);
        ListView products = create.findViewById(R.id.order_product_list);
        ListView types = create.findViewById(R.id.type_body);
        for (String dish : dishes) {
            shadowOf(types).populateItems();
            for (int i = 0; i < types.getChildCount(); i++) {
                if (dish.equals(((TextView) types.getChildAt(i).findViewById(R.id.type_name)).getText().toString())) {
                    types.performItemClick(types.getChildAt(i), i, i);
                }
            }
            shadowOf(products).populateItems();
            for (int i = 0; i < products.getChildCount(); i++) {
                if (dish.equals(((TextView) products.getChildAt(i).findViewById(R.id.product_name)).getText().toString())) {
                    products.getChildAt(i).findViewById(R.id.product_add_btn).performClick();
                    break;
                }
            }
        }
        create.findViewById(R.id.btnActionRight).performClick();
        Activity confirm = next(create);
        confirm.findViewById(R.id.btnActionRight).performClick();
        waitUntil(() -> confirm.isFinishing() && BackendServer.calls().contains("path:/order/order"));
        assertTrue(BackendServer.calls().contains("path:/order/order"));
    }

    @Test
    public void aTableOpenedWithGuestsShowsAsBusy() throws Exception {
        Activity meal = logInToMealOrder();
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 0, R.id.tv_table_state));
        openTable(meal, 0, "3", "Fried rice");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        assertEquals(meal.getString(R.string.mobile_table_state_in_use), tableText(meal, 0, R.id.tv_table_state));
        assertEquals(meal.getString(R.string.mobile_table_persons, 3, 4), tableText(meal, 0, R.id.tv_table_persons));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 1, R.id.tv_table_state));
    }

    /** No route: the legacy open-table dialog, shown on the meal-order screen as its starter would show it. */
    @Test
    public void aTablePickedInTheOpenTableDialogIsNamedAndRefreshLoadsTheTablesAgain() throws Exception {
        Activity meal = logInToMealOrder();
        OpenTableDialog dialog = new OpenTableDialog(meal, meal, new AreaEntity(0, "Hall"), 0, false, null, () -> { });
        dialog.show();
        TextView pick = dialog.findViewById(R.id.table_name);
        // The table list opens once the tables have come from the table service.
        waitUntil(() -> {
            pick.performClick();
            return ShadowDialog.getLatestDialog() instanceof ChoiceDialog;
        });
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
        assertEquals(4, choices.getAdapter().getCount());
        shadowOf(choices).performItemClick(1);
        assertEquals(choices.getAdapter().getItem(1), pick.getText().toString());
        int loads = Collections.frequency(BackendServer.calls(), "path:/order/tables");
        dialog.findViewById(R.id.refresh).performClick();
        // Reloaded, the list picks the dialog's own table again: none.
        waitUntil(() -> Collections.frequency(BackendServer.calls(), "path:/order/tables") > loads
                && pick.getText().length() == 0);
        assertEquals("", pick.getText().toString());
    }

    /** No route: the legacy area strip, on the meal-order screen with its presenter as its starter would place it. */
    @Test
    public void anAreaOfTheAreaStripIsOfferedForEditingOnALongPress() throws Exception {
        MealOrderActivity meal = (MealOrderActivity) logInToMealOrder();
        AreaPageView strip = new AreaPageView(meal, meal.orderPosPresenter);
        strip.setAreas(ConfirmHelper.getAreas());
        TextView hall = (TextView) ((android.view.ViewGroup) strip.findViewById(R.id.area_tags)).getChildAt(0);
        assertEquals("Hall", hall.getText().toString());
        assertTrue(hall.isSelected());
        strip.setEditMode(true);
        hall.performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        shadowOf(menu).performItemClick(0);
        Dialog area = ShadowDialog.getLatestDialog();
        assertTrue(area.isShowing());
        assertEquals("Hall", ((TextView) area.findViewById(R.id.area_name)).getText().toString());
    }

    /** Taps a busy table and waits for its order page to show its order with the settlement button. */
    static Activity openOrder(Activity meal, int position) throws Exception {
        // A tap within half a second of the last one is taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        table(meal, position).performClick();
        Activity confirm = next(meal);
        ProgressButton checkout = confirm.findViewById(R.id.btnActionLeft);
        String settlement = meal.getString(R.string.purchase_settlement);
        waitUntil(() -> settlement.contentEquals(checkout.getTextView().getText()));
        assertEquals(settlement, checkout.getTextView().getText().toString());
        return confirm;
    }

    /** The dishes of the order page's list, as "name xquantity". */
    /** No screen's table refresh or table request is still running, and the main looper is idle. */
    private static boolean tableRequestsAnswered() {
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().equals("open-table-request")
                || Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().contains("$refreshData"))) && shadowOf(Looper.getMainLooper()).isIdle();
    }

    static String dishes(Activity confirm) {
        RecyclerView list = confirm.findViewById(R.id.rvSelectedProducts);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            lines.append(lines.length() == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tvProductInfo)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.tvNum)).getText());
        }
        return lines.toString();
    }

    @Test
    public void dishesOrderedConfirmedAndSettledLeaveTheTableFree() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 2, "2", "Noodle soup", "Noodle soup", "Green tea");
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        reload(meal, 2, inUse);
        Activity confirm = openOrder(meal, 2);
        assertEquals("Green tea x1.0, Noodle soup x2.0", dishes(confirm));
        confirm.findViewById(R.id.btnActionLeft).performClick();
        Activity settle = next(confirm);
        assertEquals("34.00", ((TextView) settle.findViewById(R.id.etAmount)).getText().toString());
        settle.findViewById(R.id.rl_order_pay).performClick();
        waitUntil(() -> settle.isFinishing() && BackendServer.calls().contains("path:/order/complete-order"));
        // The settlement the table service got: the order of Table 3, settled, with its dishes and the cash paid.
        String sent = null;
        for (String call : BackendServer.calls()) {
            sent = call.startsWith("settled:") ? call.substring("settled:".length()) : sent;
        }
        JSONObject order = new JSONObject(sent);
        assertEquals(103, order.getJSONObject("header").getLong("table_no"));
        assertEquals(2, order.getJSONObject("header").getInt("order_status"));
        JSONArray items = order.getJSONArray("item");
        StringBuilder dishes = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            dishes.append(items.getJSONObject(i).getString("product_name")).append(" x").append(items.getJSONObject(i).getDouble("quantity")).append(';');
        }
        assertEquals("Noodle soup x2.0;Green tea x1.0;", dishes.toString());
        assertEquals(meal.getString(com.ixsalia.opentable.R.string.cash_label), order.getJSONObject("pay").getString("name"));
        assertEquals(34.0, order.getJSONObject("pay").getDouble("amount"), 0);
        reload(meal, 2, meal.getString(R.string.mobile_table_state_free));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 2, R.id.tv_table_state));
    }

    /**
     * The guests changed alone on the order page and completed leave the table's order to open again, with them; a second round of
     * dishes added there keeps the first round; the page shows both and their total; a dish returned is taken off once.
     */
    @Test
    public void aSecondRoundOfDishesKeepsTheFirstAndTheTotalOfBoth() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2", "Fried rice");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        Activity confirm = openOrder(meal, 0);
        // 3 guests now (a blank count refused first), completed with no new dish: the table opens its order again.
        confirm.findViewById(R.id.btnEditPersonNum).performClick();
        SimpleInputDialog guests = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        guests.getInputField().setText("");
        guests.getSecondButton().performClick();
        assertEquals(meal.getString(R.string.pos_reserve_persons_can_not_empty), ShadowToast.getTextOfLatestToast());
        guests.getInputField().setText("3");
        guests.getSecondButton().performClick();
        confirm = sendAndReopen(meal, confirm);
        // The table and its order keep the 3 guests (were 2).
        assertEquals(meal.getString(R.string.mobile_table_persons, 3, 4), tableText(meal, 0, R.id.tv_table_persons));
        assertEquals("3", ((TextView) confirm.findViewById(R.id.tvPersonNum)).getText().toString());
        confirm.findViewById(R.id.btnActionRight).performClick();
        Activity create = next(confirm);
        ListView products = create.findViewById(R.id.order_product_list);
        shadowOf(products).populateItems();
        for (int i = 0; i < products.getChildCount(); i++) {
            CharSequence name = ((TextView) products.getChildAt(i).findViewById(R.id.product_name)).getText();
            if ("Green tea".contentEquals(name)) {
                products.getChildAt(i).findViewById(R.id.product_add_btn).performClick();
                products.getChildAt(i).findViewById(R.id.product_add_btn).performClick();
            } else if ("Noodle soup".contentEquals(name)) {
                products.getChildAt(i).findViewById(R.id.product_add_btn).performClick();
            }
        }
        create.findViewById(R.id.btnActionRight).performClick();
        shadowOf(confirm).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertEquals("¥35.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
        confirm = sendAndReopen(meal, confirm);
        assertEquals("3", ((TextView) confirm.findViewById(R.id.tvPersonNum)).getText().toString());
        assertEquals("Green tea x2.0, Noodle soup x1.0, Fried rice x1.0", dishes(confirm));
        assertEquals("¥35.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
        // One Green tea returned leaves the order and its total.
        ((RecyclerView) confirm.findViewById(R.id.rvSelectedProducts)).getChildAt(0).findViewById(R.id.btnFoodBack).performClick();
        confirm = sendAndReopen(meal, confirm);
        assertEquals("Green tea x1.0, Noodle soup x1.0, Fried rice x1.0", dishes(confirm));
        assertEquals("¥31.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
        settle(confirm);
        // The table service settles the lines the page showed and the 31 paid (was 27: the tea taken off twice),
        // and keeps the order with the same lines.
        String sent = BackendServer.calls().stream().filter(c -> c.startsWith("settled:")).reduce((a, b) -> b).get();
        JSONObject settled = new JSONObject(sent.substring("settled:".length()));
        double items = 0;
        for (int i = 0; i < settled.getJSONArray("item").length(); i++) {
            JSONObject item = settled.getJSONArray("item").getJSONObject(i);
            items += item.getDouble("sale_price") * item.getDouble("quantity");
        }
        assertEquals(31.0, items, 0.001);
        assertEquals(31.0, settled.getJSONObject("pay").getDouble("amount"), 0.001);
        double kept = 0;
        JSONArray lines = settled.getJSONObject("order").getJSONArray("baseProducts");
        for (int i = 0; i < lines.length(); i++) {
            kept += lines.getJSONObject(i).getDouble("price") * lines.getJSONObject(i).getDouble("qty");
        }
        assertEquals(31.0, kept, 0.001);
    }

    /** A dish's dialog shows the attribute picked (Extra egg by mistake, then Large) in its taste line and total, the order page under the dish. */
    @Test
    public void aDishDialogShowsThePickedAttributeAndItsTotal() throws Exception {
        Activity meal = logInToMealOrder();
        AttributeDao attributes = new AttributeDao(meal);
        attributes.addAttribute("Large", 4, 2, "", "");
        attributes.addAttribute("Extra egg", 4, 3, "", "");
        attributes.addAttribute("Chili", 0, 1, "", "");
        attributes.close();
        table(meal, 0).performClick();
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getInputField().setText("2");
        input.getSecondButton().performClick();
        Activity create = next(meal);
        ListView products = create.findViewById(R.id.order_product_list);
        shadowOf(products).populateItems();
        products.getChildAt(0).findViewById(R.id.product_left_lay).performClick();
        Dialog dish = ShadowDialog.getLatestDialog();
        ViewGroup list = dish.findViewById(com.ixsalia.opentable.R.id.attribute_list);
        waitUntil(() -> list.getChildCount() > 0);
        for (String name : new String[]{"Extra egg", "Large", "Chili"}) {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            // Only the attribute's own row names it: no group is titled after it (Large's group read ' Chili ', the row of id 4).
            assertEquals(name, 1, found.size());
            ((ViewGroup) found.get(0).getParent()).getChildAt(0).performClick();
            if (name.equals("Large")) {
                // Large alone is priced though Chili's group comes first unticked (was 12.00).
                assertEquals("(Large)", ((TextView) dish.findViewById(com.ixsalia.opentable.R.id.tv_product_taste)).getText().toString());
                assertEquals("14.00", ((TextView) dish.findViewById(com.ixsalia.opentable.R.id.price_totle)).getText().toString());
            }
        }
        ((TextView) dish.findViewById(com.ixsalia.opentable.R.id.et_product_qty)).setText("2");
        assertEquals("Fried rice", ((TextView) dish.findViewById(R.id.ui_titlebar_txt)).getText().toString());
        // Was the placeholder and an empty total: the selection never reached the dialog's views; Chili (group 0) crashed the dialog.
        assertEquals("(Chili、Large)", ((TextView) dish.findViewById(com.ixsalia.opentable.R.id.tv_product_taste)).getText().toString());
        assertEquals("30.00", ((TextView) dish.findViewById(com.ixsalia.opentable.R.id.price_totle)).getText().toString());
        // The order page names them under the dish (was the dish alone).
        dish.findViewById(R.id.order_submit).performClick();
        create.findViewById(R.id.btnActionRight).performClick();
        assertEquals("Fried rice\nChili、Large x2.0", dishes(next(create)));
    }

    /** A dish found by the picking screen's search (a name that matches nothing first) opens its dialog and goes in the order. */
    @Test
    public void aDishFoundBySearchOpensItsDialogAndGoesInTheOrder() throws Exception {
        Activity meal = logInToMealOrder();
        table(meal, 1).performClick();
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getInputField().setText("2");
        input.getSecondButton().performClick();
        Activity create = next(meal);
        create.findViewById(com.ixsalia.opentable.R.id.ui_titlebar_txt_right).performClick();
        Activity search = next(create);
        TextView key = search.findViewById(R.id.etProduct);
        key.setText("pizza");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvEmptyHint).getVisibility());
        key.setText("tea");
        RecyclerView found = search.findViewById(R.id.rvProducts);
        found.measure(0, 0);
        found.layout(0, 0, 480, 800);
        assertEquals(1, found.getChildCount());
        assertEquals("Green tea", ((TextView) found.getChildAt(0).findViewById(R.id.tvProductName)).getText().toString());
        found.getChildAt(0).performClick();
        shadowOf(create).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The dish is picked 100 ms after its category, on a worker thread.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ui_titlebar_txt) != null);
        Dialog dish = ShadowDialog.getLatestDialog();
        assertEquals("Green tea", ((TextView) dish.findViewById(R.id.ui_titlebar_txt)).getText().toString());
        dish.findViewById(R.id.order_submit).performClick();
        create.findViewById(R.id.btnActionRight).performClick();
        assertEquals("Green tea x1.0", dishes(next(create)));
    }

    /**
     * A kitchen printer (local socket) that skips the Drinks: Table 1 opened with Fried rice, Noodle
     * soup and Green tea (a drink) prints a ticket of the two mains there; a second round of Noodle
     * soup prints a ticket of it alone; one Noodle soup returned alone prints a ticket of it, -1.
     */
    @Test
    public void aTableOpenedAndItsSecondRoundPrintTheirDishesOnTheKitchenPrinter() throws Exception {
        TableOrderActivityTest.putShopString(1L, 5L, "Mains");
        TableOrderActivityTest.putShopString(2L, 5L, "Drinks");
        for (Map<String, Object> product : BackendServer.rows("t_product")) {
            if ("Green tea".equals(product.get("sProductName"))) {
                product.put("nProductType", 2L);
                BackendServer.putRow("t_product", product);
            }
        }
        Activity meal = logInToMealOrder();
        List<String> jobs = new CopyOnWriteArrayList<>();
        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = PrintJobsTest.keepJobs(printer, jobs);
        List<String> receipts = new CopyOnWriteArrayList<>();
        ServerSocket receiptPrinter = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread receiptKeeper = PrintJobsTest.keepJobs(receiptPrinter, receipts);
        try {
            PrinterSettingsActivity settings = FromMainSetting.open(0, R.string.main_setting_item_printers);
            PrintJobsTest.addNetworkPrinter(settings, "Front desk", receiptPrinter.getLocalPort(), 0);
            PrintJobsTest.skipCategory(PrintJobsTest.addNetworkPrinter(settings, "Kitchen", printer.getLocalPort(), 1), "Drinks");

            openTable(meal, 0, "2", "Fried rice", "Noodle soup", "Drinks", "Green tea");
            assertEquals(1, PrintJobsTest.jobsWith(jobs, "Fried rice", 1));
            String ticket = jobs.get(jobs.size() - 1);
            assertTrue(ticket, ticket.contains("Noodle soup") && !ticket.contains("Green tea"));
            // The receipt printer gets the order list with what is due, and no settlement bill: nothing is paid yet.
            assertEquals(1, PrintJobsTest.jobsWith(receipts, "Fried rice", 1));
            String list = receipts.get(0);
            assertEquals(list, "Total amount 31.0", TableOrderActivityTest.printedLine(list, "Total amount"));
            assertTrue(list, list.contains(meal.getString(R.string.pre_print)) && !list.contains(meal.getString(R.string.bill_of_settlement)));
            assertTrue(list, !list.contains("NaN") && !list.contains("null") && !list.contains(meal.getString(R.string.discount)));
            // The 2 guests (were 0), on a label wrapped after its first 16 characters.
            String guests = meal.getString(R.string.print_content_actual_person);
            assertEquals(list, guests + " 2", TableOrderActivityTest.printedLine(list, guests));
            assertTrue(list, TableOrderActivityTest.printedLine(list, meal.getString(R.string.print_content_cashier))
                    .contains(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getUserName().substring(0, 5)));

            reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
            Activity confirm = openOrder(meal, 0);
            confirm.findViewById(R.id.btnActionRight).performClick();
            Activity create = next(confirm);
            ListView products = create.findViewById(R.id.order_product_list);
            shadowOf(products).populateItems();
            for (int i = 0; i < products.getChildCount(); i++) {
                if ("Noodle soup".contentEquals(((TextView) products.getChildAt(i).findViewById(R.id.product_name)).getText())) {
                    products.getChildAt(i).findViewById(R.id.product_add_btn).performClick();
                }
            }
            create.findViewById(R.id.btnActionRight).performClick();
            shadowOf(confirm).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
            confirm = sendAndReopen(meal, confirm);
            assertEquals(2, PrintJobsTest.jobsWith(jobs, "Noodle soup", 2));
            ticket = jobs.get(jobs.size() - 1);
            assertTrue(ticket, ticket.contains("Noodle soup") && !ticket.contains("Fried rice"));
            assertEquals(2, jobs.size());
            assertEquals(2, PrintJobsTest.jobsWith(receipts, "Noodle soup", 2));
            assertEquals(receipts.get(1), "Total amount 15.0", TableOrderActivityTest.printedLine(receipts.get(1), "Total amount"));
            assertEquals(2, receipts.size());
            // The order page's print button: the bill of the order not paid yet.
            confirm.findViewById(R.id.rlPrint).performClick();
            assertEquals(3, PrintJobsTest.jobsWith(receipts, "Noodle soup", 3));
            String bill = receipts.get(2);
            assertEquals(bill, "Total amount 46.0", TableOrderActivityTest.printedLine(bill, "Total amount"));
            assertTrue(bill, bill.contains(meal.getString(R.string.pre_print)) && !bill.contains(meal.getString(R.string.bill_of_settlement)) && !bill.contains("NaN"));
            assertEquals(bill, guests + " 2", TableOrderActivityTest.printedLine(bill, guests));
            // One Noodle soup returned alone: the kitchen is told (was no ticket) and the order list names it (was empty).
            ((RecyclerView) confirm.findViewById(R.id.rvSelectedProducts)).getChildAt(0).findViewById(R.id.btnFoodBack).performClick();
            sendAndReopen(meal, confirm);
            assertEquals(3, PrintJobsTest.jobsWith(jobs, "Noodle soup", 3));
            assertEquals(jobs.get(2), "Noodle soup -1", TableOrderActivityTest.printedLine(jobs.get(2), "Noodle soup"));
            assertEquals(3, jobs.size());
            assertEquals(4, PrintJobsTest.jobsWith(receipts, "Noodle soup", 4));
            assertTrue(receipts.get(3), receipts.get(3).contains(meal.getString(R.string.pos_retreat_food_text)));
            assertEquals(4, receipts.size());
        } finally {
            PrintDeviceManager.getInstance(meal).saveSelections(new ArrayList<>());
            printer.close();
            keeper.join();
            receiptPrinter.close();
            receiptKeeper.join();
        }
    }

    /** Table 2 and Table 3 open at once: each busy table's page shows its own order and settles it. */
    @Test
    public void twoTablesOpenAtOnceKeepTheirOwnOrders() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 1, "3", "Fried rice", "Green tea", "Green tea");
        openTable(meal, 2, "2", "Noodle soup");
        reload(meal, 2, meal.getString(R.string.mobile_table_state_in_use));
        Activity confirm = openOrder(meal, 1);
        assertEquals("Green tea x2.0, Fried rice x1.0", dishes(confirm));
        assertEquals("3", ((TextView) confirm.findViewById(R.id.tvPersonNum)).getText().toString());
        close(confirm);
        settle(openOrder(meal, 2));
        reload(meal, 2, meal.getString(R.string.mobile_table_state_free));
        confirm = openOrder(meal, 1);
        assertEquals("Green tea x2.0, Fried rice x1.0", dishes(confirm));
        settle(confirm);
        reload(meal, 1, meal.getString(R.string.mobile_table_state_free));
        String sent = BackendServer.calls().stream().filter(c -> c.startsWith("settled:")).reduce((a, b) -> b).get();
        assertEquals(102, new JSONObject(sent.substring("settled:".length())).getJSONObject("header").getLong("table_no"));
    }

    /** Sends the order page's order, closes it and opens the first table's order page again once the tables are reloaded. */
    static Activity sendAndReopen(Activity meal, Activity confirm) throws Exception {
        confirm.findViewById(R.id.btnActionRight).performClick();
        waitUntil(confirm::isFinishing);
        close(confirm);
        int loads = Collections.frequency(BackendServer.calls(), "path:/order/tables");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        // The table was busy before: the tap waits for the tables reloaded.
        waitUntil(() -> Collections.frequency(BackendServer.calls(), "path:/order/tables") > loads);
        return openOrder(meal, 0);
    }

    /** Pays the order page's order in cash and waits until the table service has it settled. */
    static void settle(Activity confirm) throws Exception {
        int settled = Collections.frequency(BackendServer.calls(), "path:/order/complete-order");
        confirm.findViewById(R.id.btnActionLeft).performClick();
        Activity settle = next(confirm);
        settle.findViewById(R.id.rl_order_pay).performClick();
        waitUntil(() -> settle.isFinishing() && Collections.frequency(BackendServer.calls(), "path:/order/complete-order") > settled);
        assertTrue(settle.isFinishing());
        close(confirm);
    }

    /** Closes the order page and the screens opened from it, so that it leaves the event bus as the app's back does. */
    static void close(Activity confirm) {
        ActivityController<? extends Activity> last;
        do {
            last = screens.remove(screens.size() - 1).pause().stop().destroy();
        } while (last.get() != confirm);
    }

    @Test
    public void aTableMovedToAnotherTakesItsGuestsAndItsOrder() throws Exception {
        Activity meal = logInToMealOrder();
        String inUse = openTableAndChoose(meal, "4", "Fried rice", R.id.mobile_table_menu_move);
        Activity move = next(meal);
        waitUntil(() -> table(move, 3) != null);
        table(move, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
        waitUntil(move::isFinishing);
        assertTrue(BackendServer.calls().contains("path:/order/change-table"));
        reload(meal, 3, inUse);
        assertEquals(meal.getString(R.string.mobile_table_persons, 4, 4), tableText(meal, 3, R.id.tv_table_persons));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 0, R.id.tv_table_state));
        // The moved order opens on Table 4.
        Activity confirm = openOrder(meal, 3);
        assertEquals("Fried rice x1.0", dishes(confirm));
        assertEquals("4", ((TextView) confirm.findViewById(R.id.tvPersonNum)).getText().toString());
    }

    /** Another device opens the table tableId with guests at the table service (the stand-in). */
    static void openOnTableService(long tableId, String orderNo, int guests) throws Exception {
        HttpURLConnection open = (HttpURLConnection) new URL(BackendServer.baseUrl() + "/order/order").openConnection(Proxy.NO_PROXY);
        open.setDoOutput(true);
        try (OutputStream out = open.getOutputStream()) {
            out.write(("{\"shop_id\":1,\"table_id\":" + tableId + ",\"number_id\":1,\"order_no\":\"" + orderNo
                    + "\",\"order_data\":\"{\\\"header\\\":{\\\"realPeople\\\":" + guests + "}}\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, open.getResponseCode());
    }

    @Test
    public void anOpenTableMessageFromRedisOrTheMessageBucketReloadsTheTables() throws Exception {
        Activity meal = logInToMealOrder();
        // The login's own table load answered first: answering late, it would show the tables free again.
        waitUntil(MealOrderActivityTest::tableRequestsAnswered);
        String free = meal.getString(R.string.mobile_table_state_free);
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        openOnTableService(102, "9001", 3);
        openOnTableService(103, "9002", 2);
        // The table service tells this device through the redis-server on 127.0.0.1 (.ci/run starts it), which the
        // test runs of other JVMs share: each is a device of its own (Robolectric gives every one no ANDROID_ID).
        android.provider.Settings.Secure.putString(meal.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "pos-" + ProcessHandle.current().pid());
        String key = BackendServer.DEMO_SHOP_ID + "-%s-" + MessageHelper.getDeviceIdentifier();
        String message = DesCipher.encode("{\"type\":\"table\",\"device_id\":\"another-pos\"}");
        try (Jedis redis = new Jedis("127.0.0.1", Integer.getInteger("redis.port", 6379))) {
            redis.del(String.format(key, "SYNC"), String.format(key, "OPEN_TABLE"));
            // A message of the data-sync channel is taken, but the tables are not reloaded for it.
            redis.rpush(String.format(key, "SYNC"), message);
            waitUntil(() -> redis.llen(String.format(key, "SYNC")) == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0L, (long) redis.llen(String.format(key, "SYNC")));
            assertEquals(free, tableText(meal, 1, R.id.tv_table_state));
            redis.rpush(String.format(key, "OPEN_TABLE"), message);
            waitUntil(() -> inUse.equals(tableText(meal, 1, R.id.tv_table_state)) && inUse.equals(tableText(meal, 2, R.id.tv_table_state)));
            assertEquals(0L, (long) redis.llen(String.format(key, "OPEN_TABLE")));
        }
        assertEquals(meal.getString(R.string.mobile_table_persons, 3, 4), tableText(meal, 1, R.id.tv_table_persons));
        assertEquals(meal.getString(R.string.mobile_table_persons, 2, 4), tableText(meal, 2, R.id.tv_table_persons));
        assertEquals(free, tableText(meal, 0, R.id.tv_table_state));
        // The same message for this device in the message bucket, which the login's poller reads and deletes.
        openOnTableService(101, "9003", 1);
        ServiceController<RequestMessageService> poller = Robolectric.buildService(RequestMessageService.class, started(RequestMessageService.class)).create().startCommand(0, 1);
        Field client = MessageManager.class.getDeclaredField("client");
        client.setAccessible(true);
        File bucket = ((OSSClient) client.get(MessageManager.getInstance(meal))).getBucketFolder(MessageTopics.INSTANCE.bucketName);
        File written = new File(bucket, BackendServer.DEMO_SHOP_ID + "-OPEN_TABLE-" + MessageHelper.getDeviceIdentifier() + "-1");
        bucket.mkdirs();
        Files.write(written.toPath(), message.getBytes(StandardCharsets.UTF_8));
        waitUntil(() -> inUse.equals(tableText(meal, 0, R.id.tv_table_state)));
        poller.destroy();
        assertEquals(meal.getString(R.string.mobile_table_persons, 1, 4), tableText(meal, 0, R.id.tv_table_persons));
        assertFalse(written.exists());
    }

    @Test
    public void theRefreshButtonReloadsTheTablesOrLeadsToTheGuideWhenTheShopOrdersOnItsLan() throws Exception {
        Activity meal = logInToMealOrder();
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        View refresh = meal.findViewById(R.id.ui_titlebar_right);
        // The shop orders through a POS of its LAN: the refresh leads to the open-table guide.
        BackendServer.setOpenMode(BackendServer.DEMO_PHONE, BackendServer.OPEN_MODE_LAN);
        refresh.performClick();
        Intent guide = AppStart.waitForNextScreen(meal);
        assertEquals(GuideToOpenTableActivity.class.getName(), guide.getComponent().getClassName());
        // Back in the cloud, the refresh reloads the tables. (It comes second: the guide opens only while
        // the spinner turns, and a refresh's 7 s timeout stops the spinner of a refresh tapped after it.)
        BackendServer.setOpenMode(BackendServer.DEMO_PHONE, BackendServer.OPEN_MODE_CLOUD);
        openOnTableService(102, "9001", 3);
        openOnTableService(103, "9002", 2);
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 1, R.id.tv_table_state));
        waitUntil(refresh::isEnabled);
        refresh.performClick();
        waitUntil(() -> inUse.equals(tableText(meal, 1, R.id.tv_table_state)) && inUse.equals(tableText(meal, 2, R.id.tv_table_state)));
        assertEquals(meal.getString(R.string.mobile_table_persons, 3, 4), tableText(meal, 1, R.id.tv_table_persons));
        assertEquals(meal.getString(R.string.mobile_table_persons, 2, 4), tableText(meal, 2, R.id.tv_table_persons));
    }

    /** Main settings › meal pattern › open-table setting: the shop's LAN, saved. */
    private static void takeTheLan() throws Exception {
        HoldSettingActivity mealPattern = FromMainSetting.open(4, R.string.hold_setting_title);
        mealPattern.findViewById(R.id.open_table_connect).performClick();
        Activity setting = next(mealPattern);
        setting.findViewById(R.id.lan_l).performClick();
        ShadowToast.reset(); // an earlier save's toast is not this save's
        setting.findViewById(R.id.title_right_text).performClick();
        String saved = setting.getString(R.string.pos_save_success);
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
    }

    /** The start of the app's service of that class, once the app asked for it. */
    private static Intent started(Class<?> service) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                found[0] = service.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        assertNotNull(service.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /**
     * Two POS of the shop on one LAN (in this JVM they share the app's settings, so the connect
     * mode of the POS whose turn it is is put back before it acts): the first takes the LAN and
     * is its host, the second logs in, takes the LAN and is the host's client; a table opened on
     * either shows busy on the other through the LAN link, and its guests changed on the client
     * show on the host.
     */
    @Test
    public void twoPosOnTheShopsLanSeeEachOthersTablesOpened() throws Exception {
        Activity host = logInToMealOrder();
        takeTheLan();
        assertEquals(1, PosSettings.getInstance().getSelectConnect());
        ServiceController<ServerService> server = Robolectric.buildService(ServerService.class, started(ServerService.class)).create().startCommand(0, 1);
        ServiceController<ClientService> link = null;
        try {
            // The second POS, new to the LAN: its login learns the host's address from the backend.
            PosSettings.getInstance().setSelectConnect(0);
            ServicesTestBase.logIn();
            takeTheLan();
            assertEquals(2, PosSettings.getInstance().getSelectConnect());
            Activity client = logInToMealOrder();
            link = Robolectric.buildService(ClientService.class, started(ClientService.class)).create().startCommand(0, 1);
            waitUntil(() -> ClientService.send("{\"method\":3000}") && !ServerService.clientChannels.isEmpty());
            String inUse = host.getString(R.string.mobile_table_state_in_use);

            openTable(client, 1, "3", "Fried rice");
            waitUntil(() -> inUse.equals(tableText(host, 1, R.id.tv_table_state)));
            assertEquals(inUse, tableText(host, 1, R.id.tv_table_state));

            PosSettings.getInstance().setSelectConnect(1);
            openTable(host, 2, "2", "Fried rice");
            waitUntil(() -> inUse.equals(tableText(client, 2, R.id.tv_table_state)));
            assertEquals(inUse, tableText(client, 2, R.id.tv_table_state));
            assertEquals(client.getString(R.string.mobile_table_persons, 2, 4), tableText(client, 2, R.id.tv_table_persons));
            assertEquals(client.getString(R.string.mobile_table_state_free), tableText(client, 0, R.id.tv_table_state));
            // With Table 3 open too, the client's Table 2 shows its own order.
            PosSettings.getInstance().setSelectConnect(2);
            Activity confirm = openOrder(client, 1);
            assertEquals("3", ((TextView) confirm.findViewById(R.id.tvPersonNum)).getText().toString());
            // Its guests changed there to 4 (0 refused first) and completed: the host's table shows them too (was 3/4).
            confirm.findViewById(R.id.btnEditPersonNum).performClick();
            SimpleInputDialog guests = (SimpleInputDialog) ShadowDialog.getLatestDialog();
            guests.getInputField().setText("0");
            guests.getSecondButton().performClick();
            assertEquals(client.getString(com.ixsalia.vip.R.string.pos_reserve_persons_value_valid), ShadowToast.getTextOfLatestToast());
            guests.getInputField().setText("4");
            guests.getSecondButton().performClick();
            java.util.function.LongSupplier told = () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(i -> "pos_activity_open_table_method".equals(i.getAction())).count();
            long heard = told.getAsLong();
            confirm.findViewById(R.id.btnActionRight).performClick();
            waitUntil(confirm::isFinishing);
            close(confirm);
            String four = host.getString(R.string.mobile_table_persons, 4, 4);
            // Until both screens show it, the client has heard the host pass its notice on, and their table reloads have answered.
            waitUntil(() -> four.equals(tableText(host, 1, R.id.tv_table_persons)) && four.equals(tableText(client, 1, R.id.tv_table_persons))
                    && told.getAsLong() > heard
                    && tableRequestsAnswered());
            assertEquals(four, tableText(host, 1, R.id.tv_table_persons));
        } finally {
            PresenterTimeout.end(host);
            ClientConnector.stopConnect();
            if (link != null) {
                link.destroy();
            }
            server.destroy();
        }
    }

    /**
     * A LAN client's table-order screen links to the host at the address its login learnt: the
     * connect dialog shows the link made, counts down and closes, and does not ask for the
     * host's address again; when the host stops, the screen tells the link is broken.
     * Input IP tapped by mistake shows the address on its keyboard; back, Reconnect with the host
     * still stopped does not link (the dialog stays on its broken page, the title bar tells the
     * connect failed); Reconnect links again to the host started again: the dialog closes, the
     * title bar tells the link is made and the tables are loaded again (a table opened meanwhile
     * shows busy).
     */
    @Test
    public void aLanClientsTableOrderScreenClosesItsConnectDialogOnceLinked() throws Exception {
        logInToMealOrder();
        takeTheLan();
        PosSettings.getInstance().setSelectConnect(0);
        ServicesTestBase.logIn();
        takeTheLan();
        assertEquals(2, PosSettings.getInstance().getSelectConnect());
        // The meal pattern's open-table switch: the table-order screen shows the tables.
        FromMainSetting.open(4, R.string.hold_setting_title).findViewById(R.id.cb_open_table).performClick();
        ServiceController<ServerService> host = null;
        ServiceController<ClientService> link = null;
        // No connect attempt of the screen is still running.
        BooleanSupplier connectAnswered = () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("lan-client-connect"));
        try {
            host = Robolectric.buildService(ServerService.class).create().startCommand(0, 1);
            ConnectActivity client = TableOrderActivityTest.openAfterLogin();
            Dialog connect = client.getConnectDialog();
            waitUntil(() -> !connect.isShowing() && connectAnswered.getAsBoolean());
            assertFalse(connect.isShowing());
            // The host stops and answers no heartbeat: after three tries the screen tells the link is broken.
            host.destroy();
            host = null;
            ServiceController<HeartBeatService> beats = Robolectric.buildService(HeartBeatService.class, started(HeartBeatService.class)).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
            waitUntil(() -> client.getReconnectDialog().isShowing());
            beats.destroy();
            assertEquals(client.getString(R.string.rec_dialog_connection_is_broken), client.getReconnectDialog().getTitle().getText().toString());
            ReconnectDialog reconnect = client.getReconnectDialog();
            reconnect.getLeftButton().performClick();
            reconnect.findViewById(R.id.one).performClick();
            assertEquals("192.168.1", reconnect.getInputIpField().getText().toString());
            reconnect.getLeftButton().performClick();
            // Reconnect while the host is still stopped: no link, the dialog is back on its broken page.
            reconnect.getRightButton().performClick();
            waitUntil(() -> reconnect.getContentReconnect().isShown() && connectAnswered.getAsBoolean());
            assertTrue(reconnect.isShowing());
            assertEquals(client.getString(R.string.rec_dialog_connection_is_broken), reconnect.getTitle().getText().toString());
            assertEquals(client.getString(R.string.connect_status_connect_fail), ((TextView) client.findViewById(R.id.title)).getText().toString());
            com.ixsalia.tableorder.main.LegacyOpenTableTest.openOnTable2(1, 203, "Green tea");
            host = Robolectric.buildService(ServerService.class).create().startCommand(0, 1);
            reconnect.getRightButton().performClick();
            link = Robolectric.buildService(ClientService.class, started(ClientService.class)).create().startCommand(0, 1);
            // The host keeps the client's link only, not the connection the connect attempt checked it with.
            waitUntil(() -> ClientService.send("{\"method\":3000}") && !ServerService.clientChannels.isEmpty() && ServerService.connectedChannels.size() == 1);
            assertEquals(1, ServerService.connectedChannels.size());
            // Until the screens' refreshes and their table requests have answered.
            waitUntil(() -> !reconnect.isShowing() && tableRequestsAnswered() && connectAnswered.getAsBoolean());
            assertFalse(reconnect.isShowing());
            assertEquals(client.getString(R.string.connect_status_connect_success), ((TextView) client.findViewById(R.id.title)).getText().toString());
            GridView tables = client.findViewById(R.id.table_grid);
            assertTrue(tables.isShown());
            shadowOf(tables).populateItems();
            assertEquals(client.getColor(R.color.legacy_table_busy), ((ColorDrawable) tables.getChildAt(1).getBackground()).getColor());
            // Tapped, it has its order in the cart (was left empty: a LAN client gets the order as an event).
            tables.performItemClick(tables.getChildAt(1), 1, 0);
            ListView cart = client.findViewById(R.id.selected_list);
            waitUntil(() -> cart.getAdapter().getCount() > cart.getHeaderViewsCount() + cart.getFooterViewsCount());
            assertEquals(1, cart.getAdapter().getCount() - cart.getHeaderViewsCount() - cart.getFooterViewsCount());
            assertEquals("Green tea", ((TextView) cart.getAdapter().getView(cart.getHeaderViewsCount(), null, cart).findViewById(R.id.product_name)).getText().toString());
            // Back to the tables; its order closed meanwhile on another POS, the table, still shown busy, is tapped again:
            // the cart stays empty, and back, its changes not saved, shows the tables (was stuck on the empty cart).
            client.findViewById(R.id.open_table_back).performClick();
            waitUntil(() -> tables.isShown() && tableRequestsAnswered());
            com.ixsalia.tableorder.main.LegacyOpenTableTest.toTableService("/order/complete-order", Map.of("table_id", 102, "number_id", 1));
            tables.performItemClick(tables.getChildAt(1), 1, 0);
            waitUntil(() -> client.getString(R.string.server_feedback_null).equals(ShadowToast.getTextOfLatestToast()) && tableRequestsAnswered());
            assertFalse(tables.isShown());
            assertEquals(0, cart.getAdapter().getCount() - cart.getHeaderViewsCount() - cart.getFooterViewsCount());
            client.findViewById(R.id.open_table_back).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
            waitUntil(() -> tables.isShown() && tableRequestsAnswered());
            assertTrue(tables.isShown());
        } finally {
            ClientConnector.stopConnect();
            if (link != null) {
                link.destroy();
            }
            if (host != null) {
                host.destroy();
            }
        }
    }

    /** A table open in the cloud stays open when the POS takes the LAN as its host, on it and on a client, and is settled there. */
    @Test
    public void aTableOpenWhenThePosTakesTheLanStaysBusyAndIsSettledThere() throws Exception {
        Activity host = logInToMealOrder();
        openTable(host, 0, "2", "Fried rice", "Green tea");
        takeTheLan();
        String inUse = host.getString(R.string.mobile_table_state_in_use);
        reload(host, 0, inUse);
        assertEquals(inUse, tableText(host, 0, R.id.tv_table_state));
        PosSettings.getInstance().setSelectConnect(0);
        ServicesTestBase.logIn();
        takeTheLan();
        Activity client = logInToMealOrder();
        waitUntil(() -> inUse.equals(tableText(client, 0, R.id.tv_table_state)));
        assertEquals(inUse, tableText(client, 0, R.id.tv_table_state));
        PosSettings.getInstance().setSelectConnect(1);
        Activity confirm = openOrder(host, 0);
        assertEquals("Green tea x1.0, Fried rice x1.0", dishes(confirm));
        settle(confirm);
        reload(host, 0, host.getString(R.string.mobile_table_state_free));
        assertEquals(host.getString(R.string.mobile_table_state_free), tableText(host, 0, R.id.tv_table_state));
    }

    @Test
    public void aLanClientWithoutTheMainPosAddressIsAskedForItOnTheKeyboard() throws Exception {
        PosSettings.getInstance().setSelectConnect(2);
        ConnectActivity meal = (ConnectActivity) logInToMealOrder();
        Dialog connect = meal.getConnectDialog();
        TextView input = connect.findViewById(R.id.input);
        waitUntil(() -> connect.isShowing() && input.isShown() && input.getText().toString().startsWith("192.168."));
        View one = connect.findViewById(R.id.one);
        // The on-screen keyboard is bound a moment after the page shows.
        waitUntil(() -> one.hasOnClickListeners());
        one.performClick();
        assertEquals("192.168.1", input.getText().toString());
        assertFalse(DcbClient.isActive());
    }

    @Test
    public void aTableIsNotOpenedWithoutAValidNumberOfGuests() throws Exception {
        Activity meal = logInToMealOrder();
        table(meal, 0).performClick();
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getSecondButton().performClick();
        assertEquals(meal.getString(R.string.pos_reserve_persons_can_not_empty), ShadowToast.getTextOfLatestToast());
        input.getInputField().setText("0");
        input.getSecondButton().performClick();
        assertEquals(meal.getString(com.ixsalia.vip.R.string.pos_reserve_persons_value_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertNull(shadowOf(meal).getNextStartedActivity());
    }

    /** The paid amount cleared on the settlement, its pre-print leaves the screen open with the order's total (was a crash). */
    @Test
    public void aSettlementWithThePaidAmountClearedStaysOpenOnPrePrint() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2", "Fried rice");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        Activity confirm = openOrder(meal, 0);
        confirm.findViewById(R.id.btnActionLeft).performClick();
        Activity settle = next(confirm);
        ((TextView) settle.findViewById(R.id.etPaid)).setText("");
        settle.findViewById(R.id.ui_titlebar_txt_right).performClick();
        assertFalse(settle.isFinishing());
        assertEquals("12.00", ((TextView) settle.findViewById(R.id.etAmount)).getText().toString());
    }

    /**
     * The settlement lists each pay type once, the shop's accounts after the built-in ones being
     * its own (10013) only; Alipay tapped by mistake, then the group-buy coupon paid with: the
     * receipt and the table service name the coupon.
     */
    @Test
    public void aMealOrderPaidByTheCouponTappedAfterAlipayPrintsTheCoupon() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2", "Fried rice", "Green tea");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            Activity confirm = openOrder(meal, 0);
            confirm.findViewById(R.id.btnActionLeft).performClick();
            Activity settle = next(confirm);
            // The whole list laid out, as when it is scrolled to its end.
            RecyclerView types = settle.findViewById(R.id.rvPayTypes);
            types.measure(0, 0);
            types.layout(0, 0, 480, 2000);
            assertEquals(4, types.getChildCount());
            String coupon = AccountItem.nameOf(AccountItem.COUPON);
            assertEquals(coupon, ((TextView) types.getChildAt(3).findViewById(R.id.tvPayType)).getText().toString());
            types.getChildAt(1).performClick();
            types.getChildAt(3).performClick();
            types.measure(0, 0);
            types.layout(0, 0, 480, 2000);
            settle.findViewById(R.id.rl_order_pay).performClick();
            String receipt = ShiftDetailsTest.printed(received);
            assertEquals(receipt, coupon + " 16.0", TableOrderActivityTest.printedLine(receipt, coupon));
            waitUntil(() -> settle.isFinishing() && BackendServer.calls().contains("path:/order/complete-order"));
        }
        String sent = BackendServer.calls().stream().filter(c -> c.startsWith("settled:")).reduce((a, b) -> b).get();
        JSONObject pay = new JSONObject(sent.substring("settled:".length())).getJSONObject("pay");
        assertEquals(AccountItem.COUPON, pay.getInt("id"));
        assertEquals(16.0, pay.getDouble("amount"), 0.001);
    }

    /** Paid by Alipay's QR code: unpaid at first the table stays busy; once paid, the sale is settled and its receipt names Alipay. */
    @Test
    public void aMealOrderPaidByAlipaysQrCodeIsSettledOncePaid() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2", "Fried rice", "Green tea");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            Activity confirm = openOrder(meal, 0);
            confirm.findViewById(R.id.btnActionLeft).performClick();
            Activity settle = next(confirm);
            RecyclerView types = settle.findViewById(R.id.rvPayTypes);
            types.measure(0, 0);
            types.layout(0, 0, 480, 2000);
            types.getChildAt(1).performClick();
            types.measure(0, 0);
            types.layout(0, 0, 480, 2000);
            settle.findViewById(R.id.rl_order_pay).performClick();
            Dialog qr = ShadowDialog.getLatestDialog();
            android.widget.ImageView code = qr.findViewById(R.id.barcode);
            waitUntil(() -> code.getDrawable() != null);
            assertNotNull(code.getDrawable());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(BackendServer.calls().contains("path:/order/complete-order"));
            Field data = qr.getClass().getDeclaredField("orderData");
            data.setAccessible(true);
            server.ServiceRoutes.setPaid((String) ((Map<?, ?>) data.get(qr)).get("out_trade_no"));
            waitUntil(() -> BackendServer.calls().contains("path:/order/complete-order"));
            String receipt = ShiftDetailsTest.printed(received);
            String alipay = settle.getString(R.string.alipay_label);
            assertEquals(receipt, alipay + " 16.0", TableOrderActivityTest.printedLine(receipt, alipay));
        }
        reload(meal, 0, meal.getString(R.string.mobile_table_state_free));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 0, R.id.tv_table_state));
    }

    /** On the dish-picking screen Fried rice taken twice, one taken off again (its minus), and Noodle soup: the confirm page lists one of each, 27.00. */
    @Test
    public void aDishTakenOffOnThePickingScreenLeavesTheOthers() throws Exception {
        Activity meal = logInToMealOrder();
        table(meal, 0).performClick();
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getInputField().setText("2");
        input.getSecondButton().performClick();
        Activity create = next(meal);
        ListView products = create.findViewById(R.id.order_product_list);
        for (String tap : new String[]{"Fried rice+", "Fried rice+", "Noodle soup+", "Fried rice-"}) {
            shadowOf(products).populateItems();
            for (int i = 0; i < products.getChildCount(); i++) {
                if (tap.startsWith(((TextView) products.getChildAt(i).findViewById(R.id.product_name)).getText().toString())) {
                    products.getChildAt(i).findViewById(tap.endsWith("+") ? R.id.product_add_btn : R.id.product_sub_btn).performClick();
                }
            }
        }
        assertEquals("¥27.00", ((TextView) create.findViewById(R.id.tvTotalPrice)).getText().toString());
        create.findViewById(R.id.btnActionRight).performClick();
        Activity confirm = next(create);
        assertEquals("Noodle soup x1.0, Fried rice x1.0", dishes(confirm));
        assertEquals("¥27.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
    }

    /**
     * The settlement paid with less than its total: 100 typed in the paid field by mistake is
     * refused (a 625% discount), 12 of 16 is taken as a 75% discount; the pre-printed bill, the
     * receipt and the table service show the discount and the 12 paid.
     */
    @Test
    public void aMealOrderPaidWithLessThanItsTotalIsSettledWithTheDiscount() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2", "Fried rice", "Green tea");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            Activity confirm = openOrder(meal, 0);
            Activity settle = settle(confirm, "100");
            TextView paid = settle.findViewById(R.id.etPaid);
            settle.findViewById(R.id.rl_order_pay).performClick();
            assertEquals(settle.getString(R.string.discount_out_of_range), ShadowToast.getTextOfLatestToast());
            assertFalse(BackendServer.calls().contains("path:/order/complete-order"));
            paid.setText("12");
            assertEquals("75.00", ((TextView) settle.findViewById(R.id.etDiscount)).getText().toString());
            // The title bar's pre-print: the bill as it would be paid, nothing settled.
            settle.findViewById(R.id.ui_titlebar_txt_right).performClick();
            String bill = ShiftDetailsTest.printed(received);
            assertTrue(bill, bill.contains(settle.getString(R.string.pre_print)) && bill.contains("Discount 75.0%"));
            assertEquals(bill, "Paid 12.0", TableOrderActivityTest.printedLine(bill, settle.getString(R.string.paid)));
            assertFalse(BackendServer.calls().contains("path:/order/complete-order"));
            received = ShiftDetailsTest.receiptPrinter(printer);
            settle.findViewById(R.id.rl_order_pay).performClick();
            String receipt = ShiftDetailsTest.printed(received);
            assertTrue(receipt, receipt.contains(settle.getString(R.string.bill_of_settlement)));
            assertEquals(receipt, "Paid 12.0", TableOrderActivityTest.printedLine(receipt, settle.getString(R.string.paid)));
            assertEquals(receipt, settle.getString(R.string.discount) + "75.0% -4.00", TableOrderActivityTest.printedLine(receipt, settle.getString(R.string.discount)));
            waitUntil(() -> settle.isFinishing() && BackendServer.calls().contains("path:/order/complete-order"));
        }
        String sent = BackendServer.calls().stream().filter(c -> c.startsWith("settled:")).reduce((a, b) -> b).get();
        JSONObject pay = new JSONObject(sent.substring("settled:".length())).getJSONObject("pay");
        assertEquals(12.0, pay.getDouble("amount"), 0.001);
        assertEquals(75.0, pay.getDouble("discount"), 0.001);
    }

    /**
     * Table 1 joined (long press › join) by 3 more guests with their own order: the number picker
     * offers the join and both numbers; the first number settled leaves the table busy with the
     * joined guests and their order, and the second settled frees it.
     */
    @Test
    public void aJoinedNumberKeepsTheTableBusyUntilBothAreSettled() throws Exception {
        Activity meal = logInToMealOrder();
        String inUse = openTableAndChoose(meal, "2", "Fried rice", R.id.mobile_table_menu_join);
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getInputField().setText("3");
        input.getSecondButton().performClick();
        orderDishes(meal, "Green tea", "Noodle soup");
        ((MealOrderActivity) meal).queryTableList(null, false);
        waitUntil(() -> meal.getString(R.string.mobile_table_persons, 5, 4).equals(tableText(meal, 0, R.id.tv_table_persons)));
        assertEquals(meal.getString(R.string.mobile_table_persons, 5, 4), tableText(meal, 0, R.id.tv_table_persons));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        table(meal, 0).performClick();
        ListView numbers = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mobile_dialog_content)).getChildAt(0);
        assertEquals(3, numbers.getAdapter().getCount());
        shadowOf(numbers).performItemClick(1);
        Activity confirm = next(meal);
        ProgressButton checkout = confirm.findViewById(R.id.btnActionLeft);
        waitUntil(() -> meal.getString(R.string.purchase_settlement).contentEquals(checkout.getTextView().getText()));
        assertEquals("Fried rice x1.0", dishes(confirm));
        settle(confirm);
        // Was free, the joined order dropped with the settled one.
        ((MealOrderActivity) meal).queryTableList(null, false);
        waitUntil(() -> meal.getString(R.string.mobile_table_persons, 3, 4).equals(tableText(meal, 0, R.id.tv_table_persons)));
        assertEquals(inUse, tableText(meal, 0, R.id.tv_table_state));
        assertEquals(meal.getString(R.string.mobile_table_persons, 3, 4), tableText(meal, 0, R.id.tv_table_persons));
        confirm = openOrder(meal, 0);
        assertEquals("Noodle soup x1.0, Green tea x1.0", dishes(confirm));
        assertEquals("3", ((TextView) confirm.findViewById(R.id.tvPersonNum)).getText().toString());
        settle(confirm);
        reload(meal, 0, meal.getString(R.string.mobile_table_state_free));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 0, R.id.tv_table_state));
    }

    /**
     * Box seats (the meal pattern's box seat function) on the meal-order screen: a table of the table management opened
     * with 2 guests at 20 an hour has no dishes yet, and its order page goes on to the dish picking; the dishes picked are
     * listed with the rate and sent to the table service; settled later with its time charge.
     */
    @Test
    public void aBoxSeatOpenedOnTheMealOrderScreenTakesItsDishes() throws Exception {
        FromMainSetting.startApp();
        Map<String, Object> table = new java.util.HashMap<>();
        table.put("id", 72L);
        table.put("tableName", "T1");
        table.put("areaId", 71L);
        table.put("maxPerson", "4");
        table.put("eachFee", "20");
        table.put("feeType", 1);
        table.put("status", 0);
        Field areas = Class.forName("server.OpenTableRoutes").getDeclaredField("AREAS");
        Field tables = Class.forName("server.OpenTableRoutes").getDeclaredField("TABLES");
        areas.setAccessible(true);
        tables.setAccessible(true);
        ((Map<Long, String>) areas.get(null)).put(71L, "Hall");
        ((Map<Long, Map<String, Object>>) tables.get(null)).put(72L, table);
        Field setting = Class.forName("server.OpenTableRoutes").getDeclaredField("SETTING");
        setting.setAccessible(true);
        for (String key : new String[]{"id", "isOpenTimer", "everyHourFee", "timerRule", "isOpenPrint", "settlementTicket"}) {
            ((Map<String, Object>) setting.get(null)).put(key, key.equals("everyHourFee") ? "20" : key.equals("id") || key.equals("isOpenTimer") ? "1" : "0");
        }
        HoldSettingActivity mealPattern = FromMainSetting.open(4, R.string.hold_setting_title);
        mealPattern.findViewById(R.id.hold_setting_tab_box_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mealPattern.findViewById(com.ixsalia.opentable.R.id.ll_box_seat_function).performClick();
        try {
            Activity meal = logInToMealOrder();
            // The table management's tables follow the shop's tables loaded first.
            waitUntil(() -> table(meal, 0) != null && "T1".equals(tableText(meal, 0, R.id.tv_table_name)));
            assertEquals("T1", tableText(meal, 0, R.id.tv_table_name));
            table(meal, 0).performClick();
            com.ixsalia.smartorder.common.ui.OpenTableInputDialog input = (com.ixsalia.smartorder.common.ui.OpenTableInputDialog) ShadowDialog.getLatestDialog();
            input.getFieldInput().setText("2");
            input.findViewById(R.id.tv_positive).performClick();
            Activity confirm = next(meal);
            // The order the table service opened has no dishes: the page goes on to the dish picking (it stopped, loading).
            Activity create = next(confirm);
            ListView products = create.findViewById(R.id.order_product_list);
            shadowOf(products).populateItems();
            for (int i = 0; i < products.getChildCount(); i++) {
                if (!"Green tea".contentEquals(((TextView) products.getChildAt(i).findViewById(R.id.product_name)).getText())) {
                    products.getChildAt(i).findViewById(R.id.product_add_btn).performClick();
                }
            }
            create.findViewById(R.id.btnActionRight).performClick();
            shadowOf(confirm).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
            assertEquals("Noodle soup x1.0, Fried rice x1.0", dishes(confirm));
            assertEquals("¥27.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
            assertEquals("20.0", ((TextView) confirm.findViewById(R.id.tvHourlyRate)).getText().toString());
            confirm.findViewById(R.id.btnActionRight).performClick();
            waitUntil(() -> confirm.isFinishing() && BackendServer.calls().contains("path:/new/order/order/updateOrder"));
            assertTrue(BackendServer.calls().contains("path:/new/order/order/updateOrder"));
            close(confirm);
            // Noodle soup returned on its order page and sent: the table service takes it off (was still charged at settlement,
            // 67: the returned line named no user order to take it off, deleteRelatedId 0).
            ((MealOrderActivity) meal).queryAreaList();
            waitUntil(() -> table(meal, 0) != null && meal.getString(R.string.mobile_table_state_in_use).equals(tableText(meal, 0, R.id.tv_table_state)));
            Activity back = openOrder(meal, 0);
            assertEquals("Noodle soup x1.0, Fried rice x1.0", dishes(back));
            ((RecyclerView) back.findViewById(R.id.rvSelectedProducts)).getChildAt(0).findViewById(R.id.btnFoodBack).performClick();
            back.findViewById(R.id.btnActionRight).performClick();
            waitUntil(() -> back.isFinishing() && Collections.frequency(BackendServer.calls(), "path:/new/order/order/updateOrder") == 2);
            close(back);
            // Opened an hour and 5 minutes ago at the table service: settled with its time, 2 hours at 20 (the shop's timer
            // rule 0 counts whole hours, as the table-order screen does; was 1.5, by the table's fee type), 50 paid of 52;
            // the receipt names the time charge, the table service has it.
            Field orders = Class.forName("server.NewOpenTableRoutes").getDeclaredField("ORDERS");
            orders.setAccessible(true);
            ((Map<Long, Map<String, Object>>) orders.get(null)).get(1L).put("nDateTime", System.currentTimeMillis() - 65 * 60_000L);
            ((MealOrderActivity) meal).queryAreaList();
            waitUntil(() -> table(meal, 0) != null && meal.getString(R.string.mobile_table_state_in_use).equals(tableText(meal, 0, R.id.tv_table_state)));
            Activity again = openOrder(meal, 0);
            assertEquals("Noodle soup x1.0, Fried rice x1.0", dishes(again));
            try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
                // The order page's Print: the bill of the dishes due (was 'Total amount 0.0', 'DiscountNaN% -12.00', no cashier).
                String bill = printOrderPage(again, printer);
                assertEquals(bill, "Total amount 12.0", TableOrderActivityTest.printedLine(bill, "Total amount"));
                assertTrue(bill, bill.contains(meal.getString(R.string.pre_print)) && !bill.contains("NaN"));
                CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
                Activity settle = settle(again, "50");
                assertEquals("52.00", ((TextView) settle.findViewById(R.id.etAmount)).getText().toString());
                settle.findViewById(R.id.rl_order_pay).performClick();
                String receipt = ShiftDetailsTest.printed(received);
                assertEquals(receipt, "Time charge 1 40.00", TableOrderActivityTest.printedLine(receipt, "Time charge"));
                assertEquals(receipt, settle.getString(R.string.discount) + "96.15% -2.00", TableOrderActivityTest.printedLine(receipt, settle.getString(R.string.discount)));
                waitUntil(() -> settle.isFinishing() && BackendServer.calls().contains("path:/new/client/table/confirmOrder"));
            }
            String sent = BackendServer.calls().stream().filter(c -> c.startsWith("paid:")).findFirst().get();
            JSONObject pay = new JSONObject(sent.substring("paid:".length()));
            assertEquals(50.0, pay.getDouble("totalAmount"), 0.001);
            assertEquals(40.0, pay.getDouble("timerFee"), 0.001);
            assertEquals(2.0, pay.getDouble("discountAmount"), 0.001);
        } finally {
            PosSettings.getInstance().setBoxSeatEnabled(false);
        }
    }

    /** The view of a meal set's content in its dialog (the cell that holds the content's name). */
    static View content(Dialog dialog, String name) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    /** The Lunch set stored, Green tea (203) in the attribute group 4 that offers Large for 2 more, and the meal-order screen logged in. */
    private static Activity logInWithTheLunchSetAndALargeGreenTea() throws Exception {
        com.ixsalia.tableorder.product.MealSetTest.putLunchSet();
        TableOrderActivityTest.giveGreenTeaTastes();
        Activity meal = logInToMealOrder();
        AttributeDao attributes = new AttributeDao(meal);
        attributes.addAttribute("Large", 4, 2, "", "");
        attributes.close();
        return meal;
    }

    /**
     * Lunch set (20: Fried rice, then Noodle soup or Green tea, whose group offers Large for 2 more) picked on the dish-picking
     * screen with Fried rice: Noodle soup tapped by mistake, then Green tea taken Large; the set at 22, the order 34, the kitchen
     * ticket, the settlement and the table service have the set and Green tea[Large].
     */
    @Test
    public void aMealSetWithAContentsAttributeIsOrderedPrintedAndSettled() throws Exception {
        Activity meal = logInWithTheLunchSetAndALargeGreenTea();
        List<String> jobs = new CopyOnWriteArrayList<>();
        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = PrintJobsTest.keepJobs(printer, jobs);
        try {
            PrintJobsTest.addNetworkPrinter(FromMainSetting.open(0, R.string.main_setting_item_printers), "Kitchen", printer.getLocalPort(), 1);
            table(meal, 0).performClick();
            SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
            input.getInputField().setText("2");
            input.getSecondButton().performClick();
            Activity create = next(meal);
            ListView products = create.findViewById(R.id.order_product_list);
            ListView types = create.findViewById(R.id.type_body);
            shadowOf(products).populateItems();
            products.getChildAt(0).findViewById(R.id.product_add_btn).performClick();
            shadowOf(types).populateItems();
            types.performItemClick(types.getChildAt(1), 1, 1);
            shadowOf(products).populateItems();
            products.getChildAt(0).findViewById(R.id.product_left_lay).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            content(dialog, "Noodle soup").performClick();
            content(dialog, "Green tea").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog attribute = ShadowDialog.getLatestDialog();
            ArrayList<View> large = new ArrayList<>();
            attribute.findViewById(com.ixsalia.opentable.R.id.attribute_list).findViewsWithText(large, "Large", View.FIND_VIEWS_WITH_TEXT);
            ((ViewGroup) large.get(0).getParent()).getChildAt(0).performClick();
            attribute.findViewById(R.id.order_submit).performClick();
            assertFalse(content(dialog, "Noodle soup").isSelected());
            assertEquals("Large", ((TextView) content(dialog, "Green tea").findViewById(com.ixsalia.opentable.R.id.product_attribute)).getText().toString());
            assertEquals("22.00", ((TextView) dialog.findViewById(com.ixsalia.opentable.R.id.et_mealset_product_price)).getText().toString());
            ((TextView) dialog.findViewById(com.ixsalia.opentable.R.id.et_mealset_product_qty)).setText("1");
            dialog.findViewById(R.id.order_submit).performClick();
            assertEquals("¥34.00", ((TextView) create.findViewById(R.id.tvTotalPrice)).getText().toString());
            create.findViewById(R.id.btnActionRight).performClick();
            Activity confirm = next(create);
            confirm.findViewById(R.id.btnActionRight).performClick();
            waitUntil(() -> confirm.isFinishing() && BackendServer.calls().contains("path:/order/order"));
            assertEquals(1, PrintJobsTest.jobsWith(jobs, "Lunch set", 1));
            String ticket = jobs.get(0);
            assertTrue(ticket, ticket.contains("Green tea[Large]") && !ticket.contains("Noodle soup"));
            reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
            Activity order = openOrder(meal, 0);
            order.findViewById(R.id.btnActionLeft).performClick();
            Activity settle = next(order);
            assertEquals("34.00", ((TextView) settle.findViewById(R.id.etAmount)).getText().toString());
            settle.findViewById(R.id.rl_order_pay).performClick();
            waitUntil(() -> settle.isFinishing() && BackendServer.calls().contains("path:/order/complete-order"));
            String sent = BackendServer.calls().stream().filter(c -> c.startsWith("settled:")).reduce((a, b) -> b).get();
            JSONObject settled = new JSONObject(sent.substring("settled:".length()));
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < settled.getJSONArray("item").length(); i++) {
                JSONObject item = settled.getJSONArray("item").getJSONObject(i);
                lines.append(item.getString("product_name")).append(' ').append(item.getInt("category")).append(';');
            }
            assertEquals("Fried rice 0;Lunch set 2;Fried rice 3;Green tea[Large] 3;", lines.toString());
            assertEquals(34.0, settled.getJSONObject("pay").getDouble("amount"), 0.001);
        } finally {
            PrintDeviceManager.getInstance(meal).saveSelections(new ArrayList<>());
            printer.close();
            keeper.join();
        }
    }

    /**
     * Table 1 opened with Fried rice; on its order page Add dishes takes the Lunch set with Green tea Large (its quantity left
     * empty at first, refused): the page reads the set's 22 on top, 34.00 for 2 dishes (was 36.00 for 4, the set's contents
     * counted beside it), as the table service then charges and the page's printed bill reads; 30 paid, the settlement's
     * pre-print and receipt print the discount of 4.
     */
    @Test
    public void aMealSetAddedToAnOrderCountsOnceOnItsOrderPage() throws Exception {
        Activity meal = logInWithTheLunchSetAndALargeGreenTea();
        openTable(meal, 0, "2", "Fried rice");
        reload(meal, 0, meal.getString(R.string.mobile_table_state_in_use));
        Activity confirm = openOrder(meal, 0);
        confirm.findViewById(R.id.btnActionRight).performClick();
        Activity create = next(confirm);
        ListView types = create.findViewById(R.id.type_body);
        shadowOf(types).populateItems();
        types.performItemClick(types.getChildAt(1), 1, 1);
        ListView products = create.findViewById(R.id.order_product_list);
        shadowOf(products).populateItems();
        products.getChildAt(0).findViewById(R.id.product_left_lay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        content(dialog, "Green tea").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog attribute = ShadowDialog.getLatestDialog();
        ArrayList<View> large = new ArrayList<>();
        attribute.findViewById(com.ixsalia.opentable.R.id.attribute_list).findViewsWithText(large, "Large", View.FIND_VIEWS_WITH_TEXT);
        ((ViewGroup) large.get(0).getParent()).getChildAt(0).performClick();
        attribute.findViewById(R.id.order_submit).performClick();
        dialog.findViewById(R.id.order_submit).performClick();
        assertEquals(meal.getString(com.ixsalia.opentable.R.string.empty_qty_tip), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(com.ixsalia.opentable.R.id.et_mealset_product_qty)).setText("1");
        dialog.findViewById(R.id.order_submit).performClick();
        assertEquals("¥22.00", ((TextView) create.findViewById(R.id.tvTotalPrice)).getText().toString());
        create.findViewById(R.id.btnActionRight).performClick();
        shadowOf(confirm).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertEquals("¥34.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("共2.0份", ((TextView) confirm.findViewById(R.id.tvTotalQuantity)).getText().toString());
        confirm = sendAndReopen(meal, confirm);
        assertEquals("¥34.00", ((TextView) confirm.findViewById(R.id.tvTotalPrice)).getText().toString());
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            // The page's Print bills the set once (was 36.0, its contents counted beside it)
            String bill = printOrderPage(confirm, printer);
            assertEquals(bill, "Total amount 34.0", TableOrderActivityTest.printedLine(bill, "Total amount"));
            // 30 paid: the pre-print and the receipt take 4 off the 34 (was -6.00, the set's contents counted beside it)
            Activity settle = settle(confirm, "30");
            assertEquals("34.00", ((TextView) settle.findViewById(R.id.etAmount)).getText().toString());
            String discount = settle.getString(R.string.discount);
            for (int id : new int[]{R.id.ui_titlebar_txt_right, R.id.rl_order_pay}) {
                CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
                settle.findViewById(id).performClick();
                bill = ShiftDetailsTest.printed(received);
                assertEquals(bill, discount + "88.24% -4.00", TableOrderActivityTest.printedLine(bill, discount));
            }
        }
    }

    /** The order page's checkout: its settlement, the paid amount typed in. */
    private static Activity settle(Activity page, String paid) throws Exception {
        page.findViewById(R.id.btnActionLeft).performClick();
        Activity settle = next(page);
        TextView paidView = settle.findViewById(R.id.etPaid);
        paidView.requestFocus();
        paidView.setText(paid);
        return settle;
    }

    /** The order page's Print: what the receipt printer on the socket gets. */
    private static String printOrderPage(Activity page, ServerSocket printer) throws Exception {
        CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
        page.findViewById(R.id.rlPrint).performClick();
        return ShiftDetailsTest.printed(received);
    }
}
