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
import com.ixsalia.tableorder.report.ui.CashSummaryActivity;
import com.ixsalia.tableorder.report.ui.PeriodReport;
import com.ixsalia.tableorder.report.ui.ProductReport;
import com.ixsalia.tableorder.report.ui.SalesReportsTest;
import com.ixsalia.tableorder.report.ui.ShiftDetails;
import com.ixsalia.tableorder.report.ui.TransactionReport;

import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The decimal places setting, opened from the main settings: chosen, saved, shown again when the
 * screen reopens, and used for the prices of the table-order screen's grid, cart and total, and for
 * what a discounted sale takes, which every report shows.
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

        // Settled in cash at 88% (8 typed first, then corrected), the sale takes 18.0 (20.5 x 0.88 = 18.04).
        // The reports show what was taken: the lines come to 7.5 + 10.5, not 7.5 + 10.6 each rounded alone.
        order.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        TextView rate = settle.findViewById(R.id.settle_discount);
        rate.requestFocus();
        rate.setText("8");
        assertEquals("1.6", ((TextView) settle.findViewById(R.id.settle_discount_amount)).getText().toString());
        rate.requestFocus();
        rate.setText("88");
        assertEquals("18.0", ((TextView) settle.findViewById(R.id.settle_discount_amount)).getText().toString());
        settle.findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(order);
        GridView takings = FromMainSetting.<CashSummaryActivity>open(2, R.string.main_setting_item_cash_summary).findViewById(R.id.summary_grid);
        assertEquals("18.0", ((TextView) takings.getAdapter().getView(0, null, takings).findViewById(R.id.amount)).getText().toString());
        TransactionReport transactions = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
        String total = ((TextView) transactions.findViewById(R.id.total)).getText().toString();
        assertTrue(total, total.endsWith("18.0"));
        ListView products = FromMainSetting.<ProductReport>open(2, R.string.main_setting_item_product_report).findViewById(R.id.report_list);
        assertEquals("Fried rice 1.00 10.50", SalesReportsTest.waitForRow(products, 0));
        assertEquals("Lemonade 2.00 7.50", SalesReportsTest.waitForRow(products, 1));
        ListView hours = FromMainSetting.<PeriodReport>open(2, R.string.main_setting_item_period_report).findViewById(R.id.report_list);
        for (int i = 0; i < 100 && hours.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("18.00", ((TextView) hours.getAdapter().getView(0, null, hours).findViewById(R.id.col_3)).getText().toString());
        ShiftDetails shift = FromMainSetting.open(2, R.string.main_setting_item_shift_report);
        String shown = ((TextView) shift.findViewById(R.id.shift_details_text)).getText().toString();
        assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_sales, "18.0")));
    }
}
