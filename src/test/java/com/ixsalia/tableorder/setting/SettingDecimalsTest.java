package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.TableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;

import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.util.HashMap;
import java.util.Map;

/**
 * The decimal places setting, opened from the main settings: chosen, saved, shown again when the
 * screen reopens, and used for the prices of the table-order screen's grid, cart and total.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingDecimalsTest {

    @After
    public void stopBackend() {
        PosSettings.getInstance().setDecimals(2);
        BackendServer.stop();
    }

    @Test
    public void theChosenDecimalPlacesAreSavedReadBackAndShownInThePrices() throws Exception {
        FromMainSetting.startApp();
        SettingDecimals screen = FromMainSetting.open(4, R.string.main_setting_item_decimals);
        screen.findViewById(R.id.decimals_l).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        ListView choices = select.findViewById(R.id.body);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PosSettings.getInstance().getDecimals());

        SettingDecimals reopened = Robolectric.buildActivity(SettingDecimals.class).setup().get();
        assertEquals("1", ((TextView) reopened.findViewById(R.id.decimals)).getText().toString());

        // Two lemonades at 4.25 with a fried rice (12): one place in the grid, the cart and the total,
        // which is the sum of the lines (8.5 + 12), not of the rounded taps (4.3 + 4.3 + 12).
        TableOrderActivityTest.putShopString(1L, 5L, "Mains");
        Map<String, Object> lemonade = new HashMap<>();
        lemonade.put("_id", 204L);
        lemonade.put("nShopID", BackendServer.DEMO_SHOP_ID);
        lemonade.put("sProductName", "Lemonade");
        lemonade.put("sProductNumber", "204");
        lemonade.put("nProductType", 1L);
        lemonade.put("nProductStatus", 600001L);
        lemonade.put("fSalePrice", 4.25);
        lemonade.put("fDiscountSalePrice", 4.25);
        lemonade.put("fShowPrice", 4.25);
        lemonade.put("nFoodCategory", 0L);
        lemonade.put("nProductUnit", 0L);
        lemonade.put("nStockQty", 0.0);
        lemonade.put("sText", "");
        lemonade.put("nUpdateFlag", 0L);
        BackendServer.putRow("t_product", lemonade);
        TableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        GridView grid = order.findViewById(R.id.product_grid);
        View lemonadeInGrid = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Lemonade".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                lemonadeInGrid = grid.getAdapter().getView(i, null, grid);
            }
        }
        assertTrue(((TextView) lemonadeInGrid.findViewById(R.id.product_price)).getText().toString().endsWith("4.3"));
        TableOrderActivityTest.tapProduct(order, "Lemonade");
        TableOrderActivityTest.tapProduct(order, "Lemonade");
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        ListView cart = order.findViewById(R.id.selected_list);
        View line = cart.getAdapter().getView(cart.getHeaderViewsCount(), null, cart);
        assertTrue(((TextView) line.findViewById(R.id.product_amount)).getText().toString().endsWith("8.5"));
        assertTrue(((TextView) order.findViewById(R.id.sum_amount)).getText().toString().endsWith("20.5"));
    }
}
