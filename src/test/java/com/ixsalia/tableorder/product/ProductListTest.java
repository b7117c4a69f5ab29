package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.util.ArrayList;

/** The product list from the main settings' product group. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void aProductAddedToANewTypeIsListedAndOnSaleInTheOrderingGrid() throws Exception {
        ProductList list = FromMainSetting.open(1, R.string.main_setting_item_products);
        list.findViewById(R.id.product_type_add).performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) typeDialog.findViewById(R.id.product_type_name)).setText("Drinks");
        typeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        list.findViewById(R.id.product_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.product_edit_name)).setText("Lemonade");
        ((TextView) dialog.findViewById(R.id.product_edit_price)).setText("3.5");
        dialog.findViewById(R.id.product_edit_save).performClick();

        ListView products = list.findViewById(R.id.product_list);
        assertEquals("Lemonade", named("Lemonade", products.getAdapter()).name);
        // the table-order grid lists a type's products through DiscountDao.getProducts
        DiscountDao grid = new DiscountDao(list);
        ArrayList<Product> onSale = grid.getProducts(Long.parseLong(list.selectedTypeID), "");
        grid.close();
        Product sold = null;
        for (Product product : onSale) {
            sold = "Lemonade".equals(product.name) ? product : sold;
        }
        assertEquals(3.5, sold.getPrice(), 0.001);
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
