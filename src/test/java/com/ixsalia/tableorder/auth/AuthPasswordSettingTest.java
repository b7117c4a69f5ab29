package com.ixsalia.tableorder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cash box and sale return passwords, from the main settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthPasswordSettingTest extends ServicesTestBase {

    @Test
    public void passwordsAreSavedAndAnEmptyOneIsRefused() throws Exception {
        logIn();
        AuthPasswordSetting screen = FromMainSetting.open(4, R.string.main_setting_item_auth_passwords);
        ((TextView) screen.findViewById(R.id.open_box_password)).setText("111111");
        ((TextView) screen.findViewById(R.id.sale_return_password)).setText("");
        screen.findViewById(R.id.save_password).performClick();
        assertEquals(screen.getString(R.string.auth_password_empty), ShadowToast.getTextOfLatestToast());
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(screen);
        assertNotEquals("111111", preferences.getOpenBoxPassword());

        ((TextView) screen.findViewById(R.id.sale_return_password)).setText("222222");
        screen.findViewById(R.id.save_password).performClick();
        assertEquals(screen.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("111111", preferences.getOpenBoxPassword());
        assertEquals("222222", preferences.getSaleReturnPassword());
        preferences.close();
    }
}
