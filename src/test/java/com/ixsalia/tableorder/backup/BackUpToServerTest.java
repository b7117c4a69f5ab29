package com.ixsalia.tableorder.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.BackupRoutes;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The data group's backup to the backend stand-in and its list of APK files to install. */
@RunWith(RobolectricTestRunner.class)
public class BackUpToServerTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void theBackupReachesTheServer() throws Exception {
        BackUpToServer screen = FromMainSetting.open(2, R.string.main_setting_item_backup_server);
        // Behind its progress dialog the screen offers no Enter (the login's download screen's button).
        assertEquals(View.GONE, screen.findViewById(R.id.pos_downloader_enter).getVisibility());
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.auto_upload_success_info)));
        String userId = new IxsaliaPreferenceManager(screen).getUserId();
        File written = new File(screen.getApplicationInfo().dataDir, userId + ".backup.lq");
        assertArrayEquals(Files.readAllBytes(written.toPath()), BackupRoutes.latestOf(userId));
    }

    @Test
    public void apkFilesOfTheAccountFolderAreListedAndOpenTheInstaller() throws Exception {
        File folder = new File(BackendServer.DEMO_PHONE);
        folder.mkdirs();
        File apk = new File(folder, "pos.apk");
        try {
            Files.write(apk.toPath(), new byte[] {1});
            Files.write(new File(folder, "notes.txt").toPath(), new byte[] {1});
            UpgradeFromFileList list = FromMainSetting.open(2, R.string.main_setting_item_upgrade_file);
            ListView files = list.findViewById(R.id.backup_menu_list);
            assertEquals(1, files.getAdapter().getCount());

            files.performItemClick(null, 0, 0);
            Intent install = shadowOf(list).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
        } finally {
            for (File f : folder.listFiles()) {
                f.delete();
            }
            assertTrue(folder.delete());
        }
    }
}
