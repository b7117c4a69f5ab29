package com.ixsalia.tableorder.ordertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.ixsalia.dcb.api.client.ClientManager;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import server.BackendServer;

import java.net.Socket;

/** The order server switch, opened from the main settings: on, the LAN order server listens and the setting is saved; off, it stops. */
@RunWith(RobolectricTestRunner.class)
public class MealOrderActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theSwitchStartsAndStopsTheOrderServer() throws Exception {
        FromMainSetting.startApp();
        MealOrderActivity screen = FromMainSetting.open(4, R.string.main_setting_item_meal_order);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox serverSwitch = screen.findViewById(R.id.item_layout_cb_right);
        assertFalse(serverSwitch.isChecked());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearStartedServices();
        while (app.getNextStoppedService() != null) {
            // the screen stopped the server when it opened with the switch off
        }
        serverSwitch.performClick();
        assertTrue(PosSettings.getInstance().isDownloadServerOn());
        Intent started = app.getNextStartedService();
        assertEquals(ServerService.class.getName(), started.getComponent().getClassName());
        ServiceController<ServerService> server = Robolectric.buildService(ServerService.class, started).create().startCommand(0, 1);
        try (Socket client = new Socket("127.0.0.1", ClientManager.HOST_PORT)) {
            assertTrue(client.isConnected());
        }

        serverSwitch.performClick();
        assertFalse(PosSettings.getInstance().isDownloadServerOn());
        assertEquals(ServerService.class.getName(),
                app.getNextStoppedService().getComponent().getClassName());
        server.destroy();
    }
}
