/*
 * Android singleton that manages the log track directory. getLogDir uses external storage when it
 * is mounted and the app's files directory otherwise. zipLogFiles compresses the newest non-.gz
 * file into a timestamped .tcms.gz archive, and upload sends .gz archives, up to 2 MB in total,
 * through the inherited uploadFiles. Compression and upload both hold the class lock, so within
 * one process they never overlap. Missing or empty directories are reported as backend events with
 * code "21".
 */
package com.alibaba.tcms.logtrack;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.tcms.logupload.AppInfoManager;
import com.alibaba.tcms.logupload.LogBackendHolder;
import com.alibaba.tcms.util.FileCompressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DefaultLogTrackManager extends AbstractLogTrackManager {

    private static LogTrackManager instance;
    private Context context;

    private DefaultLogTrackManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls share a single lazily created instance, which keeps
     * the application context of the first call for getLogDir.
     */
    public synchronized static LogTrackManager getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultLogTrackManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public boolean upload() {
        File logFileDir = getLogDir();
        if (!logFileDir.exists()) {
            LogBackendHolder.getBackend().trackEventWithExtra("21", null, "logFileDirNotExists",
                logFileDir.getAbsolutePath(), null, null, true, null);
            return false;
        }
        // The budget is 2 * 1024 * 1024 = 2,097,152 bytes. Archives that do not fit stay on disk
        // for a later call.
        File[] uploadFiles = logFileDir
            .listFiles(new SizeLimitedFileFilter(2 * 1024 * 1024l, new ArchiveGzFileMatcher(this)));
        if (uploadFiles != null && uploadFiles.length > 0) {
            synchronized (DefaultLogTrackManager.class) {
                return uploadFiles(uploadFiles);
            }
        } else {
            LogBackendHolder.getBackend().trackEventWithExtra("21", null, "uploadLogTrackFileEmpty", null, null, null,
                true, null);
        }
        return false;
    }

    @Override
    public boolean zipLogFiles(File logDirPath, int type, boolean flush) {
        boolean res = false;
        // This accepts every entry not ending in .gz, subdirectories included.
        File[] logs = logDirPath.listFiles(new NonGzFileFilter(this));
        if (logs != null && logs.length > 0) {
            File logFile = null;
            sortByModifiedTime(logs);
            // After the ascending sort the last element is the newest. With one element, both
            // branches pick index 0.
            if (logs.length > 1) {
                logFile = logs[logs.length - 1];
            } else {
                logFile = logs[0];
            }
            // This catches a file removed between the listing and this point.
            if (!logFile.exists()) {
                LogBackendHolder.getBackend().trackEventWithExtra("21", null, "zipLogTrackFileNotExists", type + "",
                    logDirPath.getAbsolutePath(), null, true, null);
                return false;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            long tickTime = System.currentTimeMillis();
            Date date = new Date(tickTime);
            String dataStr = simpleDateFormat.format(date);
            String appId = AppInfoManager.getInstance().getAppInfo().appId;
            if (TextUtils.isEmpty(appId)) {
                // With no appId, a 32-character dash-free UUID is used, which differs on every
                // call.
                appId = UUID.randomUUID().toString().replace("-", "");
            }
            // For example, type 3 gives "3_<yyyyMMdd_HHmmss>_<appId>", and the code then adds the
            // ".tcms.gz" suffix.
            String fileName = String.format("%d_%s_%s", type, dataStr, appId);
            String outFileName = logDirPath.getAbsolutePath() + File.separator + fileName + ".tcms.gz";
            synchronized (DefaultLogTrackManager.class) {
                FileCompressor.compressFile(logFile, new File(outFileName));
                // res becomes true once compressFile returns.
                res = true;
            }
        } else {
            LogBackendHolder.getBackend().trackEventWithExtra("21", null, "zipLogTrackFileEmpty", type + "",
                logDirPath.getAbsolutePath(), null, true, null);
        }
        return res;
    }

    @Override
    public File getLogDir() {
        String status = android.os.Environment.getExternalStorageState();
        File logDir = null;
        // The external path is <storage>/ALIPUSH_CACHE/logcat: the parent is created first, then
        // mkdirs covers the rest.
        if (status != null && status.equals(android.os.Environment.MEDIA_MOUNTED)) {
            String logPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/ALIPUSH_CACHE";
            File logFile = new File(logPath);
            if (!logFile.exists()) {
                logFile.mkdir();
            }
            logPath = logPath + File.separator + "logcat";
            logDir = new File(logPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
        } else {
            // The internal fallback creates a single level with mkdir. The directory is returned
            // even if creation fails, and upload then checks whether it exists.
            String logPath = context.getFilesDir().getAbsolutePath() + File.separator + "logcat";
            logDir = new File(logPath);
            if (!logDir.exists()) {
                logDir.mkdir();
            }
        }
        return logDir;
    }

}
