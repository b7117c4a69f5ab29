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
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixsalia.dcb.api.client.DcbClient;
import com.ixsalia.opentable.common.connect.ConnectActivity;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.pos.AreaPageView;
import com.ixsalia.opentable.pos.OpenTableDialog;
import com.ixsalia.opentable.pos.PresenterTimeout;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.ui.ProgressButton;
import com.ixsalia.util.ClickFilter;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.AppStart;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.database.DatabaseHelper;
import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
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
        BackendServer.stop();
    }

    /** Logs in with the demo account in meal mode and opens the screen the login hands on to. */
    static Activity logInToMealOrder() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(2);
        preferences.close();
        Intent login = com.ixsalia.common.ServicesTestBase.logIn();
        Activity meal = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
        assertTrue(meal instanceof ExtendedMealOrderActivity);
        opened = meal;
        GridView grid = meal.findViewById(R.id.original_list);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return meal;
    }

    /** Waits for the screen that activity starts and opens it. */
    static Activity next(Activity activity) throws Exception {
        Intent intent = AppStart.waitForNextScreen(activity);
        assertNotNull("no next screen from " + activity.getClass().getSimpleName(), intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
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

    /** The meal screen reloads its tables, as it does when it comes back to the front. */
    static void reload(Activity meal, int position, String state) throws InterruptedException {
        ((MealOrderActivity) meal).queryTableList(null, false);
        waitUntil(() -> state.equals(tableText(meal, position, R.id.tv_table_state)));
    }

    /** Taps a free table, gives the guests, adds the first dish and sends the order from the confirm screen. */
    static void openTable(Activity meal, int position, String guests) throws Exception {
        table(meal, position).performClick();
        SimpleInputDialog input = (SimpleInputDialog) ShadowDialog.getLatestDialog();
        input.getInputField().setText(guests);
        input.getSecondButton().performClick();
        orderFirstDish(meal);
    }

    /** Adds the first dish on the dish-picking screen that meal started and sends the order from the confirm screen. */
    static void orderFirstDish(Activity meal) throws Exception {
        Activity create = next(meal);
        ListView products = create.findViewById(R.id.order_product_list);
        shadowOf(products).populateItems();
        products.getChildAt(0).findViewById(R.id.product_add_btn).performClick();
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
        openTable(meal, 0, "3");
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

    @Test
    public void dishesOrderedConfirmedAndSettledLeaveTheTableFree() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2");
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        reload(meal, 0, inUse);
        table(meal, 0).performClick();
        Activity confirm = next(meal);
        ProgressButton checkout = confirm.findViewById(R.id.btnActionLeft);
        String settlement = meal.getString(R.string.purchase_settlement);
        waitUntil(() -> settlement.contentEquals(checkout.getTextView().getText()));
        assertEquals("x1.0", ((TextView) confirm.findViewById(R.id.tvNum)).getText().toString());
        checkout.performClick();
        Activity settle = next(confirm);
        assertEquals("12.00", ((TextView) settle.findViewById(R.id.etAmount)).getText().toString());
        settle.findViewById(R.id.rl_order_pay).performClick();
        waitUntil(() -> settle.isFinishing() && BackendServer.calls().contains("path:/order/complete-order"));
        reload(meal, 0, meal.getString(R.string.mobile_table_state_free));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 0, R.id.tv_table_state));
    }

    @Test
    public void aTableMovedToAnotherTakesItsGuests() throws Exception {
        Activity meal = logInToMealOrder();
        openTable(meal, 0, "2");
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        reload(meal, 0, inUse);
        table(meal, 0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.mobile_table_menu_move));
        Activity move = next(meal);
        waitUntil(() -> table(move, 1) != null);
        table(move, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
        waitUntil(move::isFinishing);
        assertTrue(BackendServer.calls().contains("path:/order/change-table"));
        reload(meal, 1, inUse);
        assertEquals(meal.getString(R.string.mobile_table_persons, 2, 4), tableText(meal, 1, R.id.tv_table_persons));
        assertEquals(meal.getString(R.string.mobile_table_state_free), tableText(meal, 0, R.id.tv_table_state));
    }

    @Test
    public void aLanClientOnLocalhostReceivesATableOpenedOnTheMainPos() throws Exception {
        // This device is a LAN client of the main POS at the stand-in's address.
        String mainPos = BackendServer.baseUrl().substring("http://".length());
        PosSettings.getInstance().setSelectConnect(2);
        PosSettings.getInstance().setLanServerIp(mainPos);
        HttpURLConnection open = (HttpURLConnection) new URL("http://" + mainPos + "/order/order").openConnection(Proxy.NO_PROXY);
        open.setDoOutput(true);
        try (OutputStream out = open.getOutputStream()) {
            out.write("{\"shop_id\":1,\"table_id\":102,\"number_id\":1,\"order_no\":\"9001\",\"order_data\":\"{\\\"header\\\":{\\\"realPeople\\\":3}}\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, open.getResponseCode());

        Activity meal = logInToMealOrder();
        String inUse = meal.getString(R.string.mobile_table_state_in_use);
        waitUntil(() -> inUse.equals(tableText(meal, 1, R.id.tv_table_state)));
        assertEquals(inUse, tableText(meal, 1, R.id.tv_table_state));
        assertEquals(meal.getString(R.string.mobile_table_persons, 3, 4), tableText(meal, 1, R.id.tv_table_persons));
        assertTrue(DcbClient.isActive());
        assertTrue(BackendServer.calls().contains("tables-from:" + mainPos));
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
}
