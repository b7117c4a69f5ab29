package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.util.ProductSortHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The main settings' cashier page: the order of the products chosen shows on its row and orders the ordering screen's products. */
@RunWith(RobolectricTestRunner.class)
public class SettingCashierFragmentTest {

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void theProductOrderChosenIsShownAndUsed() throws Exception {
        FromMainSetting.startApp();
        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) setting.findViewById(R.id.main_setting_group_list)).getChildAt(15).performClick();
        setting.findViewById(R.id.product_sort_l).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ((ListView) choices.findViewById(R.id.body)).performItemClick(null, 4, 4);
        assertEquals("By price, high to low", ((TextView) setting.findViewById(R.id.product_sort_text)).getText().toString());
        assertEquals("T_PRODUCT.fSalePrice desc", ProductSortHelper.INSTANCE.getProductSortOrder());
    }
}
