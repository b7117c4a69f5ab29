package com.ixsalia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ixsalia.tableorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirm dialog's buttons reach its one listener interface, as the no-network dialog uses it. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmOpensWifiSettingsAndCancelDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WifiSettingDialog dialog = new WifiSettingDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.confirm_cancel).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = new WifiSettingDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.confirm_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
        assertFalse(dialog.isShowing());
    }
}
