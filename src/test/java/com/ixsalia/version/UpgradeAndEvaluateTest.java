package com.ixsalia.version;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The standard edition's upgrade screen, opened through UpgradeActivity, finds no newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndEvaluateTest extends ServicesTestBase {

    @Test
    public void aServerWithoutANewerVersionLeavesTheCheckButton() throws Exception {
        UpgradeActivity start = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        UpgradeAndEvaluate upgrade = Robolectric.buildActivity(UpgradeAndEvaluate.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        View check = upgrade.findViewById(R.id.btnCheck);
        waitUntil(() -> check.getVisibility() == View.VISIBLE);
        assertEquals(upgrade.getString(R.string.pos_upgrade_no_new_version), ((TextView) upgrade.findViewById(R.id.tvNewVersionName)).getText().toString());
        assertEquals(upgrade.getString(R.string.pos_upgrade_check), ((TextView) check).getText().toString());
        assertEquals(upgrade.getString(R.string.pos_up_tp_date), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, upgrade.findViewById(R.id.llSearchNewVersion).getVisibility());
    }
}
