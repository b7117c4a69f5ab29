package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ProductSortHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The main settings' cashier page: the order of the products chosen shows on its row and orders the ordering screen's products. */
@RunWith(RobolectricTestRunner.class)
public class SettingCashierFragmentTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void theProductOrderChosenIsShownAndUsed() throws Exception {
        new ServicesTestBase() {
        }.startBackend();
        // the shop's own order of its products at the backend: Green tea first, then Noodle soup, Fried rice unnumbered
        for (Map<String, Object> product : BackendServer.rows("t_product")) {
            Map<String, Object> numbered = new HashMap<>(product);
            numbered.put("nSortNumber", "Green tea".equals(product.get("sProductName")) ? 1L : "Noodle soup".equals(product.get("sProductName")) ? 2L : 0L);
            BackendServer.putRow("t_product", numbered);
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        Intent order = ServicesTestBase.logIn();
        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) setting.findViewById(R.id.main_setting_group_list)).getChildAt(15).performClick();
        setting.findViewById(R.id.product_sort_l).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ((ListView) choices.findViewById(R.id.body)).performItemClick(null, 4, 4);
        assertEquals("By price, high to low", ((TextView) setting.findViewById(R.id.product_sort_text)).getText().toString());
        assertEquals("T_PRODUCT.fSalePrice desc", ProductSortHelper.INSTANCE.getProductSortOrder());
        // changed to the shop's own order: the table-order screen's grid follows it
        setting.findViewById(R.id.product_sort_l).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).performItemClick(null, 1, 1);
        assertEquals("Custom order", ((TextView) setting.findViewById(R.id.product_sort_text)).getText().toString());
        assertEquals("[Green tea, Noodle soup, Fried rice]", shown(order));
        // by name: by the letters the backend gives each product from its name ("fr" for Fried rice)
        setting.findViewById(R.id.product_sort_l).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).performItemClick(null, 2, 2);
        assertEquals("[Fried rice, Green tea, Noodle soup]", shown(order));
    }

    /** The products of the table-order screen's grid, in its order. */
    private static String shown(Intent order) {
        GridView grid = Robolectric.buildActivity(ExtendedTableOrderActivity.class, order).setup().get().findViewById(R.id.product_grid);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String name = ((Product) grid.getAdapter().getItem(i)).name;
            if (name != null) {
                shown.add(name);
            }
        }
        return shown.toString();
    }
}
