package com.ixsalia.version;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.ServiceRoutes;

/** The standard edition's upgrade screen, opened through UpgradeActivity: a newer version is offered, none leaves the check. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndEvaluateTest extends ServicesTestBase {

    @Test
    public void aNewerVersionIsOfferedForDownloadAndNoneLeavesTheCheckButton() throws Exception {
        // The device has room for the download.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        ServiceRoutes.setLatestVersion(176, "9.9");
        UpgradeAndEvaluate offer = open();
        // The installed version is the manifest's.
        assertEquals("V1.75", ((TextView) offer.findViewById(R.id.tvCurrentVersion)).getText().toString());
        View download = offer.findViewById(R.id.btnCheck);
        waitUntil(() -> download.getVisibility() == View.VISIBLE);
        assertEquals(offer.getString(R.string.pos_find_new_version) + ":V9.9", ((TextView) offer.findViewById(R.id.tvNewVersionName)).getText().toString());
        assertEquals(offer.getString(R.string.mainmenu_synchronize_download), ((TextView) download).getText().toString());
        assertEquals(2, ((ListView) offer.findViewById(R.id.lvNewVersion)).getAdapter().getCount());

        ServiceRoutes.setLatestVersion(0, "");
        UpgradeAndEvaluate upgrade = open();
        View check = upgrade.findViewById(R.id.btnCheck);
        waitUntil(() -> check.getVisibility() == View.VISIBLE);
        assertEquals(upgrade.getString(R.string.pos_upgrade_no_new_version), ((TextView) upgrade.findViewById(R.id.tvNewVersionName)).getText().toString());
        assertEquals(upgrade.getString(R.string.pos_upgrade_check), ((TextView) check).getText().toString());
        assertEquals(upgrade.getString(R.string.pos_up_tp_date), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, upgrade.findViewById(R.id.llSearchNewVersion).getVisibility());
    }

    @Test
    public void aNewerVersionWithNoRoomForTheDownloadEndsTheSearchWithTheCheckButton() throws Exception {
        // No room is registered for the download, so the download check fails.
        ServiceRoutes.setLatestVersion(176, "9.9");
        UpgradeAndEvaluate upgrade = open();
        View check = upgrade.findViewById(R.id.btnCheck);
        waitUntil(() -> check.getVisibility() == View.VISIBLE);
        assertEquals(upgrade.getString(R.string.pos_upgrade_no_new_version), ((TextView) upgrade.findViewById(R.id.tvNewVersionName)).getText().toString());
        assertEquals(View.GONE, upgrade.findViewById(R.id.llSearchNewVersion).getVisibility());
    }

    private static UpgradeAndEvaluate open() {
        UpgradeActivity start = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        return Robolectric.buildActivity(UpgradeAndEvaluate.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }
}
