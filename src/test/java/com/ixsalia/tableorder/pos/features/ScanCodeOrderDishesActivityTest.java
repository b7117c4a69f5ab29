package com.ixsalia.tableorder.pos.features;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/** Scan to order, opened from the main settings' ordering page (SettingOrderDishesFragment). */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeOrderDishesActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theOrderCheckIntervalChosenOnTheThirdPageIsKept() throws Exception {
        PosTestSupport.logIn();
        ScanCodeOrderDishesActivity screen = FromMainSetting.openRow(6, R.id.pos_scancode_orderdishes_l);
        screen.tabThree.performClick();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.show_weiorder_search_time).performClick();
        PosTestSupport.choose(1);

        assertEquals("20s", ((TextView) screen.findViewById(R.id.tv_weiorder_search_time)).getText().toString());
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(screen);
        assertEquals(20, preferences.getWeiorderSearchTime());
        preferences.close();
    }

    @Test
    public void theMailOfTheTablesCodesOffersTheLastAddressMailedTo() throws Exception {
        PosTestSupport.logIn();
        ScanCodeOrderDishesActivity screen = FromMainSetting.openRow(6, R.id.pos_scancode_orderdishes_l);
        screen.tabTwo.performClick();
        ShadowLooper.idleMainLooper();

        // None mailed to yet: the address is empty, the first domain offered.
        screen.findViewById(R.id.rlExport).performClick();
        PosTestSupport.choose(1);
        View mail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("", ((TextView) mail.findViewById(R.id.address)).getText().toString());
        assertEquals("@yahoo.com", ((TextView) mail.findViewById(R.id.domain)).getText().toString());

        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(screen);
        preferences.saveMailAddress("owner@qq.com");
        preferences.close();
        PosTestSupport.choose(1);
        mail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("owner", ((TextView) mail.findViewById(R.id.address)).getText().toString());
        assertEquals("@qq.com", ((TextView) mail.findViewById(R.id.domain)).getText().toString());
    }
}
