package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.product.Mall;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.BindingAlipayHelp;
import com.ixsalia.tableorder.pos.features.ProductPictureManagementActivity;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The main settings' ordering-channel, Alipay and mall pages, each with a row's screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingChannelPagesTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void theOrderingChannelsPageOpensTheProductPictures() throws Exception {
        ProductPictureManagementActivity pictures = FromMainSetting.openRow(12, R.id.pos_product_picture_management_l);
        assertEquals(3, ((GridView) pictures.findViewById(R.id.product_grid)).getAdapter().getCount());
    }

    @Test
    public void theAlipayPagesBindingRowOpensForTheBoss() {
        // the demo account is the shop's boss (role 150001)
        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) setting.findViewById(R.id.main_setting_group_list)).getChildAt(13).performClick();
        setting.findViewById(R.id.pos_ali_to_pay_l).performClick();
        assertEquals(BindingAlipayHelp.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMallPageOpensTheMall() throws Exception {
        Mall mall = FromMainSetting.openRow(14, R.id.pos_mall);
        assertEquals(RootUrlParameter.mallIndexUrl, shadowOf((android.webkit.WebView) mall.findViewById(R.id.mall_webview)).getLastLoadedUrl());
    }
}
