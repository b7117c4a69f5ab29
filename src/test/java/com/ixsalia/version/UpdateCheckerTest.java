package com.ixsalia.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.mealorder.about.AboutUsActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.UpgradeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServiceRoutes;

/** The version check of the About screen, reached from the main settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest extends ServicesTestBase {

    private static AboutUsActivity openAbout() {
        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        ViewGroup groups = settings.findViewById(R.id.main_setting_group_list);
        groups.getChildAt(3).performClick();
        ((LinearLayout) settings.findViewById(R.id.sv_main_setting)).getChildAt(0).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
    }

    @Test
    public void aNewerVersionIsOfferedAndAnEqualOneIsNot() throws Exception {
        int local = UpgradeUtil.getLocalVersionCode(RuntimeEnvironment.getApplication());
        ServiceRoutes.setLatestVersion(local, "1.0");
        AboutUsActivity about = openAbout();
        about.findViewById(R.id.checkVersion).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(about.getString(R.string.pos_up_tp_date), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));

        ServiceRoutes.setLatestVersion(local + 1, "9.9");
        about.findViewById(R.id.checkVersion).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        String message = ((TextView) offer.findViewById(R.id.confirm_message)).getText().toString();
        assertTrue(message, message.startsWith("V9.9 brings:\nVersion 9.9"));
        assertEquals(about.getString(R.string.pos_upgrade_download), ((TextView) offer.findViewById(R.id.confirm_ok)).getText().toString());
    }
}
