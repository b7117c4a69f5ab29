package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.common.Sync;
import com.ixsalia.models.ProductModel;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The product list from the main settings' product group, and product types on the table-order screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    ActivityController<ExtendedTableOrderActivity> order;

    /** The demo login in table mode, which opens the table-order screen. */
    @Before
    public void openOrderScreen() throws Exception {
        order = Robolectric.buildActivity(ExtendedTableOrderActivity.class, FromMainSetting.startApp()).setup();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    /** Taps the table-order screen's type button of that name; false when the type row has none. */
    private boolean tapType(String name) {
        ViewGroup types = order.get().findViewById(R.id.product_type_body);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (name.contentEquals(((TextView) types.getChildAt(i)).getText())) {
                types.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void aProductAddedToANewTypeIsListedAndOnSaleOnTheOpenTableOrderScreen() throws Exception {
        order.pause();
        ProductList list = FromMainSetting.open(1, R.string.main_setting_item_products);
        list.findViewById(R.id.product_type_add).performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) typeDialog.findViewById(R.id.product_type_name)).setText("Cold drinks");
        typeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewById(R.id.product_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.product_edit_name)).setText("Iced coffee");
        // a product without a price is refused
        dialog.findViewById(R.id.product_edit_save).performClick();
        assertEquals(list.getString(R.string.pos_product_price_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.product_edit_price)).setText("3.5");
        dialog.findViewById(R.id.product_edit_save).performClick();

        ListView products = list.findViewById(R.id.product_list);
        assertEquals("Iced coffee", named("Iced coffee", products.getAdapter()).name);
        // Green tea's price is edited to 5 and Noodle soup deleted
        list.performItemClickInTypeListView(typeIndex(list, "Dishes"));
        tapListed(products, "Green tea");
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.product_edit_price)).setText("5");
        dialog.findViewById(R.id.product_edit_save).performClick();
        tapListed(products, "Noodle soup");
        // renamed Green tea, it is refused
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.product_edit_name)).setText("Green tea");
        dialog.findViewById(R.id.product_edit_save).performClick();
        assertEquals(list.getString(R.string.pos_product_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.product_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // back on the table-order screen, the new type and its product are on sale
        list.finish();
        order.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapType("Dishes"));
        GridView grid = order.get().findViewById(R.id.product_grid);
        TextView price = grid.getAdapter().getView(indexOf(grid, "Green tea"), null, grid).findViewById(R.id.product_price);
        assertTrue(price.getText().toString(), price.getText().toString().endsWith("5"));
        assertEquals(-1, indexOf(grid, "Noodle soup"));
        // a member attached pays the new price too: Green tea had no member price of its own
        TableOrderActivityTest.putMember(order.get(), "8001", "Ann", 100, null);
        order.get().findViewById(R.id.member_button).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.et_field)).setText("8001");
        card.findViewById(R.id.tv_positive).performClick();
        TableOrderActivityTest.tapProduct(order.get(), "Green tea");
        ListView cart = order.get().findViewById(R.id.selected_list);
        TextView amount = cart.getAdapter().getView(cart.getHeaderViewsCount(), null, cart).findViewById(R.id.product_amount);
        assertTrue(amount.getText().toString(), amount.getText().toString().contains("5"));
        assertTrue("Cold drinks is not in the type row", tapType("Cold drinks"));
        TableOrderActivityTest.tapProduct(order.get(), "Iced coffee");

        // the main settings' cloud sync takes them to the backend, and a new login brings them back
        Sync sync = FromMainSetting.open(2, R.string.main_setting_item_cloud_sync);
        // its title bar offers no Save (nothing on this screen is saved)
        assertEquals(View.GONE, sync.findViewById(R.id.ui_titlebar_help_btn).getVisibility());
        sync.findViewById(R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(R.id.sync_progress_num);
        ServicesTestBase.waitUntil(() -> sync.getString(R.string.cloud_sync_success).contentEquals(progress.getText()));
        assertEquals(sync.getString(R.string.cloud_sync_success), progress.getText().toString());
        assertTrue(BackendServer.calls().contains("service:162"));
        assertTrue(BackendServer.rows("t_product").stream().anyMatch(row -> "Iced coffee".equals(row.get("sProductName"))));
        assertTrue(BackendServer.rows("t_product").stream().anyMatch(row -> "Green tea".equals(row.get("sProductName"))
                && ((Number) row.get("fSalePrice")).doubleValue() == 5 && ((Number) row.get("fDiscountSalePrice")).doubleValue() == 5));
        ServicesTestBase.logIn();
        list = FromMainSetting.open(1, R.string.main_setting_item_products);
        assertTrue("Cold drinks is gone after the login", typeIndex(list, "Cold drinks") >= 0);
        list.performItemClickInTypeListView(typeIndex(list, "Cold drinks"));
        named("Iced coffee", ((ListView) list.findViewById(R.id.product_list)).getAdapter());
    }

    @Test
    public void aTypeAddedOnTheTableOrderScreenIsInItsTypeRowAndTheProductList() throws Exception {
        ViewGroup types = order.get().findViewById(R.id.product_type_body);
        // the last button of the type row adds a type
        types.getChildAt(types.getChildCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.type_confirm_button).performClick();
        assertEquals(order.get().getString(R.string.pending_type_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.type_name_input)).setText("Desserts");
        ((TextView) dialog.findViewById(R.id.type_name2_input)).setText("Sweets");
        ((android.widget.CheckBox) dialog.findViewById(R.id.type_has_qty_check)).setChecked(true);
        dialog.findViewById(R.id.type_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Desserts is not in the type row", tapType("Desserts"));

        order.pause();
        ProductList list = FromMainSetting.open(1, R.string.main_setting_item_products);
        assertTrue("Desserts is not in the product list's types", typeIndex(list, "Desserts") >= 0);
        // misspelt in the product list and renamed there: it keeps its second name and its quantity entry
        for (String[] rename : new String[][]{{"Desserts", "Deserts"}, {"Deserts", "Desserts"}}) {
            list.performItemClickInTypeListView(typeIndex(list, rename[0]));
            list.typeAdapter.getView(typeIndex(list, rename[0]), null, list.findViewById(R.id.product_type_list)).performClick();
            AlertDialog typeEdit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((TextView) typeEdit.findViewById(R.id.product_type_name)).setText(rename[1]);
            typeEdit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.finish();
        order.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // deleted from the type row's edit, it leaves the row and the product list
        View desserts = null;
        for (int i = 0; i < types.getChildCount(); i++) {
            desserts = "Desserts".contentEquals(((TextView) types.getChildAt(i)).getText()) ? types.getChildAt(i) : desserts;
        }
        desserts.performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertEquals("Sweets", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.type_name2_input)).getText().toString());
        assertTrue(((android.widget.CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.type_has_qty_check)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.type_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("Desserts is still in the type row", !tapType("Desserts"));

        list = FromMainSetting.open(1, R.string.main_setting_item_products);
        assertEquals(-1, typeIndex(list, "Desserts"));
        // Cold drinks added in the product list and deleted there
        list.findViewById(R.id.product_type_add).performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) typeDialog.findViewById(R.id.product_type_name)).setText("Cold drinks");
        typeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView typeList = list.findViewById(R.id.product_type_list);
        int cold = typeIndex(list, "Cold drinks");
        list.typeAdapter.getView(cold, null, typeList).performClick();
        typeDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        typeDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, typeIndex(list, "Cold drinks"));
    }

    @Test
    public void aTypeMovedToTheTopOfTheTypeRowKeepsItsPlaceAfterTheCloudSyncAndANewLogin() throws Exception {
        // the shop's types, set up long before the sync's period: Dishes, Drinks, Desserts in that order
        String[] names = {"Dishes", "Drinks", "Desserts"};
        for (int i = 0; i < names.length; i++) {
            java.util.Map<String, Object> type = new java.util.HashMap<>();
            type.put("_id", i + 1L);
            type.put("nShopID", BackendServer.DEMO_SHOP_ID);
            type.put("nFieldType", 5L);
            type.put("sFieldName", names[i]);
            type.put("sIsActive", "Y");
            type.put("nSpareField2", (long) i);
            type.put("nOperationTime", 1500000000000L);
            BackendServer.putRow("t_string", type);
        }
        order = Robolectric.buildActivity(ExtendedTableOrderActivity.class, ServicesTestBase.logIn()).setup();
        ViewGroup types = order.get().findViewById(R.id.product_type_body);
        // Desserts moved to the top by mistake, then Drinks
        for (String top : new String[]{"Desserts", "Drinks"}) {
            for (int i = 0; i < types.getChildCount(); i++) {
                if (top.contentEquals(((TextView) types.getChildAt(i)).getText())) {
                    types.getChildAt(i).performLongClick();
                    break;
                }
            }
            ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
            menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Drinks Desserts Dishes", typeRow(order.get()));
        Sync sync = FromMainSetting.open(2, R.string.main_setting_item_cloud_sync);
        sync.findViewById(R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(R.id.sync_progress_num);
        ServicesTestBase.waitUntil(() -> sync.getString(R.string.cloud_sync_success).contentEquals(progress.getText()));
        assertEquals(sync.getString(R.string.cloud_sync_success), progress.getText().toString());
        order = Robolectric.buildActivity(ExtendedTableOrderActivity.class, ServicesTestBase.logIn()).setup();
        assertEquals("Drinks Desserts Dishes", typeRow(order.get()));
    }

    /** The names of the table-order screen's type row, less its add button. */
    private static String typeRow(ExtendedTableOrderActivity activity) {
        ViewGroup types = activity.findViewById(R.id.product_type_body);
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < types.getChildCount() - 1; i++) {
            row.append(i == 0 ? "" : " ").append(((TextView) types.getChildAt(i)).getText());
        }
        return row.toString();
    }

    @Test
    public void aProductEditedFromTheGridNeedsAPriceAndShowsItsNewOne() throws Exception {
        GridView grid = order.get().findViewById(R.id.product_grid);
        int rice = indexOf(grid, "Fried rice");
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(rice, null, grid), rice, 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.product_price_input)).setText("");
        edit.findViewById(R.id.product_save_button).performClick();
        assertEquals(order.get().getString(R.string.pos_product_price_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.product_price_input)).setText("13");
        // Green tea's product number is refused
        ((TextView) edit.findViewById(R.id.product_code_input)).setText("203");
        edit.findViewById(R.id.product_save_button).performClick();
        assertEquals(order.get().getString(R.string.pos_product_exit_code), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.product_code_input)).setText("201");
        ((TextView) edit.findViewById(R.id.product_member_price_input)).setText("");
        edit.findViewById(R.id.product_save_button).performClick();
        TextView price = grid.getAdapter().getView(indexOf(grid, "Fried rice"), null, grid).findViewById(R.id.product_price);
        assertTrue(price.getText().toString(), price.getText().toString().endsWith("13"));
        // without a member price, a member attached pays the price
        TableOrderActivityTest.putMember(order.get(), "8001", "Ann", 100, null);
        order.get().findViewById(R.id.member_button).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.et_field)).setText("8001");
        card.findViewById(R.id.tv_positive).performClick();
        TableOrderActivityTest.tapProduct(order.get(), "Fried rice");
        assertEquals("$13.00", ((TextView) order.get().findViewById(R.id.sum_amount)).getText().toString());

        // marked sold out from the same menu: refused in the cart, and the backend is told
        rice = indexOf(grid, "Fried rice");
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(rice, null, grid), rice, 0);
        menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        TableOrderActivityTest.tapProduct(order.get(), "Fried rice");
        assertEquals(order.get().getString(R.string.pos_sell_out_tip), ShadowToast.getTextOfLatestToast());
        ServicesTestBase.waitUntil(() -> BackendServer.rows("t_product").stream().anyMatch(row -> Long.valueOf(600002).equals(row.get("nProductStatus"))));
        assertTrue(BackendServer.rows("t_product").stream().anyMatch(row -> "Fried rice".equals(row.get("sProductName"))
                && Long.valueOf(600002).equals(row.get("nProductStatus"))));

        // Green tea deleted from its grid edit, asked first: cancelled once, then confirmed
        int tea = indexOf(grid, "Green tea");
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(tea, null, grid), tea, 0);
        menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.product_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(indexOf(grid, "Green tea") >= 0);
        edit.findViewById(R.id.product_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(-1, indexOf(grid, "Green tea"));
        ProductModel model = new ProductModel(order.get());
        try (android.database.Cursor c = model.getDatabase().rawQuery("select nProductStatus from t_product where sProductName='Green tea'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(600003, c.getInt(0));
        } finally {
            model.close();
        }
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ((TextView) order.get().findViewById(R.id.product_query_edit)).setText("e");
        ListView results = order.get().findViewById(R.id.product_query_body);
        ServicesTestBase.waitUntil(() -> results.getAdapter().getCount() > results.getHeaderViewsCount());
        for (int i = results.getHeaderViewsCount(); i < results.getAdapter().getCount(); i++) {
            assertTrue(!"Green tea".equals(((Product) results.getAdapter().getItem(i)).name));
        }

        // without a network: Fried rice back on sale, then Noodle soup sold out, each kept here as the Wi-Fi prompt is declined
        shadowOf((android.net.ConnectivityManager) order.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String name : new String[]{"Fried rice", "Noodle soup"}) {
            int at = indexOf(grid, name);
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(at, null, grid), at, 0);
            menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
            menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        }
        assertTrue(tapType("Dishes"));
        ShadowToast.reset();
        TableOrderActivityTest.tapProduct(order.get(), "Noodle soup");
        assertEquals(order.get().getString(R.string.pos_sell_out_tip), ShadowToast.getTextOfLatestToast());
        model = new ProductModel(order.get());
        try (android.database.Cursor c = model.getDatabase().rawQuery("select nProductStatus from t_product where sProductName='Noodle soup'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(600002, c.getInt(0));
        } finally {
            model.close();
        }
    }

    /** The position of the product list's type of that name, or -1. */
    private static int typeIndex(ProductList list, String name) {
        for (int i = 0; i < list.typeAdapter.getCount(); i++) {
            if (name.equals(list.typeAdapter.getItem(i).get("name"))) {
                return i;
            }
        }
        return -1;
    }

    private static void tapListed(ListView products, String name) {
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            if (name.equals(((Product) products.getAdapter().getItem(i)).name)) {
                products.performItemClick(products.getAdapter().getView(i, null, products), i, i);
            }
        }
    }

    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Product) grid.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    private static Product named(String name, android.widget.ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((Product) adapter.getItem(i)).name)) {
                return (Product) adapter.getItem(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
