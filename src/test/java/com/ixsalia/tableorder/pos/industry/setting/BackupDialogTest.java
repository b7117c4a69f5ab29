package com.ixsalia.tableorder.pos.industry.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.DatabaseHelper;
import app.pay.account.AccountChecker;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.io.File;
import java.util.Map;

/** Main settings › backup and deletion › back up and mail: all data uploaded to the stand-in, then a backup on the card. */
@RunWith(RobolectricTestRunner.class)
public class BackupDialogTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void backupUploadsAllDataAndWritesTheCard() throws Exception {
        FromMainSetting.startApp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO t_order (_id, sOrderNo, nShopID, nOperationTime) VALUES (?, ?, ?, ?)",
                new Object[]{9001, "B0001", BackendServer.DEMO_SHOP_ID, System.currentTimeMillis() - 1000});

        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) setting.findViewById(R.id.main_setting_group_list)).getChildAt(16).performClick();
        setting.findViewById(R.id.backup_data).performClick();
        BackupDialog dialog = (BackupDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.backup_sure).performClick();
        // No mail server is set, so the run ends with the mail refused.
        String end = setting.getString(R.string.pos_backup_send_fail);
        ServicesTestBase.waitUntil(() -> end.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(end, ShadowToast.getTextOfLatestToast());
        boolean uploaded = false;
        for (Map<String, Object> row : BackendServer.rows("t_order")) {
            uploaded |= "B0001".equals(row.get("sOrderNo"));
        }
        assertTrue(uploaded);
        assertTrue(new File(AccountChecker.backupFilePath).isFile());
        assertTrue(AccountChecker.backupFilePath.startsWith(AccountChecker.getSdcardPath()));
    }

    @Test
    public void theSalesOfTodayAreDownloaded() throws Exception {
        FromMainSetting.startApp();
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("_id", 9100L);
        order.put("nShopID", BackendServer.DEMO_SHOP_ID);
        order.put("nOperationTime", System.currentTimeMillis());
        order.put("sOrderNo", "D0001");
        BackendServer.putRow("t_order", order);

        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        SyncTimeFrameFragment download = new SyncTimeFrameFragment();
        download.show(setting.getSupportFragmentManager(), null);
        setting.getSupportFragmentManager().executePendingTransactions();
        download.getView().findViewById(R.id.sync_time_frame_confirm).performClick();
        TextView progress = download.getView().findViewById(R.id.sync_time_frame_progress);
        String done = setting.getString(R.string.sync_time_frame_success);
        ServicesTestBase.waitUntil(() -> done.contentEquals(progress.getText()));

        assertEquals(done, progress.getText().toString());
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())
                .getWritableDatabase(), "t_order", "sOrderNo = ?", new String[]{"D0001"}));
    }
}
