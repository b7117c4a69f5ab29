package com.ixsalia.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.ui.dialog.ConfirmDialog;

import app.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** Self repair, opened from the main settings, rebuilds a damaged database. */
@RunWith(RobolectricTestRunner.class)
public class SelfRepairMainTest extends ServicesTestBase {

    private static Dialog repairPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()
                    && "Rebuild the local database".contentEquals(((TextView) d.findViewById(R.id.confirm_title)).getText())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aDamagedDatabaseIsRebuiltAndFilledAgain() throws Exception {
        logIn();
        DatabaseHelper.closeInstance();
        String path = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/ixsalia.db";
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("this is no database".getBytes());
        }

        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) settings.findViewById(R.id.main_setting_group_list)).getChildAt(2).performClick();
        ((LinearLayout) settings.findViewById(R.id.sv_main_setting)).getChildAt(1).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SelfRepairMain repair = (SelfRepairMain) Robolectric.buildActivity(SelfRepairMain.class, next).setup().get();

        ((TextView) repair.findViewById(R.id.repair_keyword)).setText("119001");
        repair.findViewById(R.id.repair_search).performClick();
        waitUntil(() -> repairPrompt() != null);
        Dialog confirm = repairPrompt();
        confirm.findViewById(R.id.confirm_ok).performClick();

        TextView result = repair.findViewById(R.id.repair_result);
        waitUntil(() -> result.getText().length() > 0);
        assertEquals("Rebuild the local database: " + repair.getString(R.string.pos_repair_self_repairing_suc), result.getText().toString());
        SQLiteDatabase db = DatabaseHelper.getInstance(repair).getWritableDatabase();
        try (Cursor shop = db.rawQuery("SELECT sShopName FROM t_shop", null)) {
            assertTrue(shop.moveToFirst());
            assertEquals("Demo Restaurant", shop.getString(0));
        }
    }
}
