package com.ixsalia.tableorder.pos.hold;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.setting.IndustrySettingIntent;
import com.ixsalia.ui.ImageCheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pay.settings.PosSettings;
import server.BackendServer;

/** The meal-pattern settings that the order-dishes settings page opens, with the open-table switch. */
@RunWith(RobolectricTestRunner.class)
public class HoldSettingActivityTest {

    @After
    public void stopBackend() {
        // The settings outlive the test in the app's singletons: switch them back off.
        PosSettings.getInstance().setOpenTableOptionEnabled(false);
        PosSettings.getInstance().setPartnerOptionEnabled(false);
        BackendServer.stop();
    }

    @Test
    public void theOpenTableSwitchIsSaved() throws Exception {
        PosTestSupport.logIn();
        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        // The order-dishes settings page's meal-pattern row starts the screen this way.
        new IndustrySettingIntent(settings, HoldSettingActivity.class, "100017").onClick(null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        HoldSettingActivity activity = PosTestSupport.launch(intent);
        ImageCheckBox openTable = activity.findViewById(R.id.cb_open_table);
        assertFalse(openTable.isChecked());

        openTable.performClick();
        assertTrue(PosSettings.getInstance().isOpenTableEnabled());
        activity = PosTestSupport.launch(intent);
        assertTrue(((ImageCheckBox) activity.findViewById(R.id.cb_open_table)).isChecked());

        // A partner option needs the partner types: choosing one switches them on.
        activity.findViewById(R.id.cb_partner_option).performClick();
        assertTrue(activity.findViewById(R.id.partner_type_switch).isSelected());
        assertTrue(PosSettings.getInstance().isPartnerOptionEnabled());
    }
}
