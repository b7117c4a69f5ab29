package com.ixsalia.tableorder.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Backup to the SD card from the main settings' data group, and its restore. */
@RunWith(RobolectricTestRunner.class)
public class BackUpSDCardTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
        // a card is in, with 100 MB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 25600, 25600);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static int subTypes(BackUpRootActivity activity) {
        CashFlowTypeDao dao = new CashFlowTypeDao(activity);
        int count = dao.getSubTypeList(CashFlowType.INCOME).size();
        dao.close();
        return count;
    }

    @Test
    public void aBackupIsWrittenAndItsRestoreBringsTheDataBack() throws Exception {
        BackUpRootActivity backup = FromMainSetting.open(2, R.string.main_setting_item_backup);
        CashFlowTypeDao dao = new CashFlowTypeDao(backup);
        dao.insertSubType(1, "Tips", CashFlowType.INCOME);
        dao.close();

        backup.findViewById(R.id.backup_button).performClick();
        ListView files = backup.findViewById(R.id.backup_file_list);
        waitUntil(() -> files.getAdapter().getCount() == 1);
        assertEquals(1, files.getAdapter().getCount());

        dao = new CashFlowTypeDao(backup);
        dao.delete(1);
        dao.close();
        assertEquals(0, subTypes(backup));

        files.performItemClick(null, 0, 0);
        backup.menuList.performItemClick(null, 0, 0);
        backup.pcd.findViewById(R.id.confirm_ok).performClick();
        String restored = backup.getString(R.string.backup_load_file_success);
        waitUntil(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(restored, ShadowToast.getTextOfLatestToast());
        assertEquals(1, subTypes(backup));
    }
}
