package com.ixsalia.tableorder.pos.features;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/** Scan to order, opened as the order-dishes settings' scan-code row opens it (SettingOrderDishesFragment). */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeOrderDishesActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theOrderCheckIntervalChosenOnTheThirdPageIsKept() throws Exception {
        PosTestSupport.logIn();
        ScanCodeOrderDishesActivity screen = PosTestSupport.launch(
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderDishesActivity.class));
        screen.tabThree.performClick();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.show_weiorder_search_time).performClick();
        PosTestSupport.choose(1);

        assertEquals("20s", ((TextView) screen.findViewById(R.id.tv_weiorder_search_time)).getText().toString());
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(screen);
        assertEquals(20, preferences.getWeiorderSearchTime());
        preferences.close();
    }
}
