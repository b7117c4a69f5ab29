package com.ixsalia.tableorder.pos.features;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.setting.IndustrySettingIntent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import server.BackendServer;

/** The WeChat settings page's product pictures: a product's detail text saved and the product taken off the WeChat menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductPictureManagementActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void aProductsDetailIsSavedAndItIsTakenOffTheWechatMenu() throws Exception {
        PosTestSupport.logIn();
        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        // The WeChat settings page's product picture row starts the screen this way.
        new IndustrySettingIntent(settings, ProductPictureManagementActivity.class, null).onClick(null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ProductPictureManagementActivity activity = PosTestSupport.launch(intent);
        GridView grid = activity.findViewById(R.id.product_grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.product_query_et)).setText("rice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Fried rice", ((TextView) row.findViewById(R.id.product_name)).getText().toString());

        row.performClick();
        PosTestSupport.choose(1);
        Dialog detail = ShadowDialog.getLatestDialog();
        ((EditText) detail.findViewById(R.id.product_details)).setText("  Egg fried rice with spring onion ");
        detail.findViewById(R.id.save).performClick();

        grid.getAdapter().getView(0, null, grid).performClick();
        PosTestSupport.choose(0);
        row = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_off).getVisibility());

        DiscountDao dao = new DiscountDao(activity);
        HashMap<String, String> stored = dao.queryPictureProducts(null, "Fried rice").get(0);
        dao.close();
        assertEquals("Egg fried rice with spring onion", stored.get("detail"));
        assertEquals("0", stored.get("wechat"));
    }
}
