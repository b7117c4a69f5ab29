package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.entity.CartItem;
import com.ixsalia.models.TaxModel;
import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import java.util.HashMap;

/** Tax rules from the main settings' product group, and their charge on an order line. */
@RunWith(RobolectricTestRunner.class)
public class ProductTaxRuleTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.item_layout_et_right)).setText(text);
    }

    @Test
    public void aNewRuleIsListedAndChargedOnTheLinesOfAnOrder() throws Exception {
        ProductTaxRuleActivity rules = FromMainSetting.open(1, R.string.main_setting_item_tax_rules);
        rules.findViewById(R.id.type_add_tax).performClick();
        Intent add = shadowOf(rules).getNextStartedActivityForResult().intent;
        ProductTaxRuleEditActivity edit = Robolectric.buildActivity(ProductTaxRuleEditActivity.class, add).setup().get();
        type(edit.findViewById(R.id.layout_tax_name), "Service");
        type(edit.findViewById(R.id.layout_tax_percentage), "10");
        edit.titleBar.btnAction.performClick();
        assertTrue(edit.isFinishing());

        shadowOf(rules).receiveResult(add, android.app.Activity.RESULT_OK, new Intent());
        ListView list = rules.findViewById(R.id.lv_load_Tax);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Service", ((TextView) row.findViewById(R.id.tv_tax_sname)).getText().toString());
        assertEquals("10.0%", ((TextView) row.findViewById(R.id.tv_tax_fvalue)).getText().toString());

        // an order line of a product of the shop, taxed as TableOrderHelper.applyTax does
        DiscountDao products = new DiscountDao(rules);
        HashMap<String, String> product = products.queryProductList(null, "", null, null, false).get(0);
        products.close();
        CartItem line = new CartItem(Long.parseLong(product.get("id")), product.get("name"), 20);
        TaxModel taxes = new TaxModel(rules);
        line.setComponents(taxes.getTaxesForProduct(line.ID, "1"));
        taxes.close();
        line.refreshPricing();
        assertEquals(2.0, line.getServiceCharge(), 0.001);
    }
}
