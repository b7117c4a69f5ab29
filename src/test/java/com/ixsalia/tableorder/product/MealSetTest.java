package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ComboProduct;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.product.models.ProductBatch;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.pos.ReprintActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import app.pay.settings.PosSettings;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Meal sets: one tapped on the table-order grid has its contents chosen in MealSetSelectDialog and
 * goes in the cart; its lines are edited in MealSetActivity, opened from the main settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MealSetTest extends com.ixsalia.common.ServicesTestBase {

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    @Override
    public void startBackend() throws Exception {
        super.startBackend();
        putLunchSet();
    }

    /** The shop's meal-set type and its Lunch set (20) at the backend. */
    public static void putLunchSet() {
        // The shop's meal-set type (shop id followed by 50001) and a set in it: fried rice, then
        // one of noodle soup and green tea.
        long mealSetType = Long.parseLong(BackendServer.DEMO_SHOP_ID + "50001");
        Map<String, Object> type = new HashMap<>();
        type.put("_id", mealSetType);
        type.put("nShopID", BackendServer.DEMO_SHOP_ID);
        type.put("nFieldType", 5L);
        type.put("sFieldName", "Meal sets");
        type.put("sIsActive", "Y");
        BackendServer.putRow("t_string", type);
        Map<String, Object> set = new HashMap<>(BackendServer.rows("t_product").get(0));
        set.put("_id", 301L);
        set.put("sProductName", "Lunch set");
        set.put("sProductNumber", "301");
        set.put("nProductType", mealSetType);
        set.put("fSalePrice", 20.0);
        set.put("fDiscountSalePrice", 20.0);
        // set up long before the cloud sync's period
        set.put("nOperationTime", 1500000000000L);
        set.put("sSpareField3", "[{\"products\":[{\"nProductID\":201,\"sProductName\":\"Fried rice\"}],\"nQuantity\":1,\"nSelectedQuantity\":1},"
                + "{\"products\":[{\"nProductID\":202,\"sProductName\":\"Noodle soup\"},{\"nProductID\":203,\"sProductName\":\"Green tea\"}],"
                + "\"nQuantity\":2,\"nSelectedQuantity\":1}]");
        BackendServer.putRow("t_product", set);
    }

    @After
    public void noServiceCharge() {
        PosSettings.getInstance().setServiceChargeEnabled(false);
    }

    @Test
    public void aMealSetsChosenContentsPutTheSetInTheCartWithItsPriceAndFollowItsQuantityOnTheReceipt() throws Exception {
        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        CompletableFuture<String> received = ReprintActivityTest.receive(printer, "Lunch set");
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                new NetworkPrinter("127.0.0.1", printer.getLocalPort()), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
        ExtendedTableOrderActivity activity = openWithALargeGreenTea();
        // and a service charge of 10% on the bill
        ServiceChargeActivity charge = FromMainSetting.open(1, R.string.main_setting_item_service_charge);
        charge.content.serverChargeCheckBox.performClick();
        charge.content.byBillTotalLayout.rightEditText.getView().setText("10");
        charge.titleBar.btnRight.performClick();
        find(activity.findViewById(R.id.product_type_body), "Meal sets").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // edited from its long-press menu, the set is refused an empty price and a taken name
        GridView grid = activity.findViewById(R.id.product_grid);
        int set = 0;
        while (!"Lunch set".equals(((Product) grid.getAdapter().getItem(set)).name)) {
            set++;
        }
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(set, null, grid), set, 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.mealset_price_input)).setText("");
        edit.findViewById(R.id.mealset_save_button).performClick();
        assertEquals(activity.getString(R.string.pos_product_price_empty), ShadowToast.getTextOfLatestToast());
        // and Fried rice's name
        ((TextView) edit.findViewById(R.id.mealset_price_input)).setText("20");
        ((TextView) edit.findViewById(R.id.mealset_name_input)).setText("Fried rice");
        edit.findViewById(R.id.mealset_save_button).performClick();
        assertEquals(activity.getString(R.string.pos_product_exit), ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.mealset_name_input)).setText("Lunch set");
        // saved without a member price, the set keeps its price for a member attached
        ((TextView) edit.findViewById(R.id.mealset_member_price_input)).setText("");
        edit.findViewById(R.id.mealset_save_button).performClick();
        TableOrderActivityTest.putMember(activity, "8001", "Ann", 100, null);
        activity.findViewById(R.id.member_button).performClick();
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.et_field)).setText("8001");
        card.findViewById(R.id.tv_positive).performClick();
        TableOrderActivityTest.tapProduct(activity, "Lunch set");

        MealSetSelectDialog dialog = (MealSetSelectDialog) ShadowDialog.getLatestDialog();
        View contents = dialog.findViewById(R.id.product_list);
        // The one-product line is chosen already.
        assertTrue(((View) find(contents, "Fried rice").getParent()).isSelected());
        // Confirming before the second line is chosen is refused.
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(dialog.isShowing());
        // Green tea taken Large in its attribute dialog
        ((View) find(contents, "Green tea").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog attribute = ShadowDialog.getLatestDialog();
        View large = find(attribute.getWindow().getDecorView(), "Large");
        assertNotNull("no attribute dialog for Green tea", large);
        ((ViewGroup) large.getParent()).getChildAt(0).performClick();
        attribute.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Large", ((TextView) ((View) find(contents, "Green tea").getParent()).findViewById(R.id.product_attribute)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView cart = activity.findViewById(R.id.selected_list);
        View line = cart.getAdapter().getView(cart.getHeaderViewsCount(), null, cart);
        assertEquals("Lunch set", ((TextView) line.findViewById(R.id.product_name)).getText().toString());
        String amount = ((TextView) line.findViewById(R.id.product_amount)).getText().toString();
        assertTrue(amount, amount.contains("22"));
        // the service charge taken once, on the set's 22
        assertEquals("$24.20", ((TextView) activity.findViewById(R.id.sum_amount)).getText().toString());
        // Two sets wanted: the set's quantity changed in its edit dialog, its contents follow it.
        cart.performItemClick(line, cart.getHeaderViewsCount(), 0);
        android.app.Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.qty)).setText("2");
        quantity.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tea = cart.getAdapter().getView(cart.getHeaderViewsCount() + 2, null, cart);
        assertEquals("Green tea", ((TextView) tea.findViewById(R.id.product_name)).getText().toString());
        assertEquals("x2.0", ((TextView) tea.findViewById(R.id.product_quantity)).getText().toString());

        // settled in cash, the receipt carries the sets at their price and their chosen contents
        activity.findViewById(R.id.settlement_button).performClick();
        android.app.Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("50");
        settle.findViewById(R.id.settle_submit).performClick();
        waitUntil(received::isDone);
        String receipt = received.get(1, TimeUnit.SECONDS);
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
        printer.close();
        assertEquals(receipt, "Total amount 48.4", TableOrderActivityTest.printedLine(receipt, "Total amount"));
        assertEquals(receipt, "Green tea[Large] 2 4.00", TableOrderActivityTest.printedLine(receipt, "Green tea"));
        assertTrue(receipt, receipt.contains("Fried rice") && !receipt.contains("Noodle soup"));
        // stored: the sets' 44 and the service charge's 4.40 (100068)
        TableOrderActivityTest.waitForEmptyCart(activity);
        assertEquals(44.0, TableOrderActivityTest.storedDouble(activity, "select fAmount from t_productdoc where nProductID=301"), 0.001);
        assertEquals(4.4, TableOrderActivityTest.storedDouble(activity, "select fAmount from t_productdoc where nProductTransacType=100068"), 0.001);
    }

    @Test
    public void aMealSetsLinesAreEditedAndSaved() throws Exception {
        TableOrderActivityTest.openAfterLogin();
        MealSetActivity screen = FromMainSetting.openRow(9, R.id.mealset);
        ViewGroup lines = screen.vgSelectedProducts;
        assertEquals(2, lines.getChildCount());
        // The second line goes; green tea is added to the first, one of the two to be chosen.
        lines.getChildAt(1).findViewById(R.id.mealset_line_delete).performClick();
        lines.getChildAt(0).findViewById(R.id.mealset_line_products).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ProductList picker = Robolectric.buildActivity(ProductList.class, pick).setup().get();
        ListView products = picker.findViewById(R.id.product_list);
        products.performItemClick(products.getAdapter().getView(2, null, products), 2, 2);
        picker.findViewById(R.id.product_list_confirm).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        screen.findViewById(R.id.mealset_save).performClick();

        // the cloud sync takes the new lines to the backend, and a new login brings them back
        com.ixsalia.common.Sync sync = FromMainSetting.open(2, R.string.main_setting_item_cloud_sync);
        sync.findViewById(R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(R.id.sync_progress_num);
        waitUntil(() -> sync.getString(R.string.cloud_sync_success).contentEquals(progress.getText()));
        logIn();
        waitUntil(() -> {
            DiscountDao downloaded = new DiscountDao(screen);
            try {
                return downloaded.getProductsByIds("301", true).get(301L) != null;
            } finally {
                downloaded.close();
            }
        });
        DiscountDao dao = new DiscountDao(screen);
        ComboProduct set = (ComboProduct) dao.getProductsByIds("301", true).get(301L);
        ProductBatch line = set.buildLine(0, dao, null);
        dao.close();
        assertEquals(1, set.getProductCount());
        assertArrayEquals(new String[]{"Fried rice", "Green tea"}, line.names);
        assertEquals(1, line.count);
    }

    /** The table-order screen after login, Green tea offering the attribute group 4 (t_product_ext1.sSpareField9), its Large 2 more. */
    static ExtendedTableOrderActivity openWithALargeGreenTea() throws Exception {
        TableOrderActivityTest.giveGreenTeaTastes();
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        AttributeDao attributes = new AttributeDao(activity);
        attributes.addAttribute("Large", 4, 2, "", "");
        attributes.close();
        return activity;
    }

    /** The grid's Meal sets, and a Lunch set with its Green tea taken Large (22) put in the cart. */
    public static void tapLunchSetWithALargeGreenTea(com.ixsalia.tableorder.main.TableOrderActivity activity) {
        find(activity.findViewById(R.id.product_type_body), "Meal sets").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableOrderActivityTest.tapProduct(activity, "Lunch set");
        MealSetSelectDialog dialog = (MealSetSelectDialog) ShadowDialog.getLatestDialog();
        ((View) find(dialog.findViewById(R.id.product_list), "Green tea").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog attribute = ShadowDialog.getLatestDialog();
        ((ViewGroup) find(attribute.getWindow().getDecorView(), "Large").getParent()).getChildAt(0).performClick();
        attribute.findViewById(R.id.sure).performClick();
        dialog.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldMealSetTakenBackAndDeletedLeavesTheRestOfTheOrdersTotal() throws Exception {
        ExtendedTableOrderActivity activity = openWithALargeGreenTea();
        TableOrderActivityTest.tapProduct(activity, "Fried rice");
        tapLunchSetWithALargeGreenTea(activity);
        // two sets, from the set's edit dialog
        ListView cart = activity.findViewById(R.id.selected_list);
        cart.performItemClick(cart.getAdapter().getView(cart.getHeaderViewsCount() + 1, null, cart), cart.getHeaderViewsCount() + 1, 0);
        android.app.Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.qty)).setText("2");
        quantity.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // held under 7 and taken back: 12 and the sets' 44
        TableOrderActivityTest.holdAndTakeBack(activity, "7");
        TextView total = activity.findViewById(R.id.sum_amount);
        assertEquals("$56.00", total.getText().toString());
        // one of the two sets goes (the delete asks how many), its contents' share with it
        cart.setItemChecked(cart.getHeaderViewsCount() + 1, true);
        activity.findViewById(R.id.product_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$34.00", total.getText().toString());
        // the other set goes, its contents with it: the Fried rice's 12 is left
        cart.setItemChecked(cart.getHeaderViewsCount() + 1, true);
        activity.findViewById(R.id.product_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$12.00", total.getText().toString());
    }
}
