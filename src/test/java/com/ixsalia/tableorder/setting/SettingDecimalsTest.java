package com.ixsalia.tableorder.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import app.pay.settings.PosSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The decimal places setting, opened from the main settings: chosen, saved, and shown again when the screen reopens. */
@RunWith(RobolectricTestRunner.class)
public class SettingDecimalsTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theChosenDecimalPlacesAreSavedAndReadBack() throws Exception {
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
    }
}
