package com.ixsalia.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.UpgradeUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a hot patch archive from OSS and unzips it (started by PatchCheckTask with the action
 * "com.ixsalia.network.service.DownloadPatchService"). Extras: "sFileDir" and "sFileName" give
 * the object (sFileDir/sFileName), "sVersion" the patch version, "bCloseService" true only stops
 * the service. The archive is saved under UpgradeUtil.getApkPath() with the object's name and
 * unpacked into getApkPath() + "patch/" + sVersion. The result goes to the login screen as the
 * broadcast "android.intent.action.DOWNLOAD_RECEIVER" with "progress" 100 and "unzip" true when
 * the patch was downloaded and unpacked, false otherwise.
 */
public class DownloadPatchService extends Service {
    private static final String TAG = "DownloadPatchService";
    private static final String ACTION_PROGRESS = "android.intent.action.DOWNLOAD_RECEIVER";
    private static final int TIMEOUT = 30 * 1000;

    private String objectName;
    private String version;
    private boolean destroyed = false;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onDownloadResult("1".equals(msg.obj));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent == null || intent.getBooleanExtra("bCloseService", false)) {
            stopSelf();
            return;
        }
        String fileName = intent.getStringExtra("sFileName");
        if (TextUtils.isEmpty(fileName)) {
            stopSelf();
            return;
        }
        String fileDir = intent.getStringExtra("sFileDir");
        objectName = fileName;
        if (!TextUtils.isEmpty(fileDir) && !"null".equals(fileDir)) {
            String dir = fileDir;
            while (dir.startsWith("/")) {
                dir = dir.substring(1);
            }
            while (dir.endsWith("/")) {
                dir = dir.substring(0, dir.length() - 1);
            }
            if (!dir.isEmpty()) {
                objectName = dir + "/" + fileName;
            }
        }
        version = intent.getStringExtra("sVersion");
        LogUtil.log(TAG, "download " + RootUrlParameter.ossBucket + "/" + objectName);
        OssDownloadManager.getInstance(handler, RootUrlParameter.ossBucket, objectName, null, TIMEOUT, this);
    }

    private void onDownloadResult(boolean ok) {
        // The next getInstance must start a new download.
        OssDownloadManager.close();
        if (destroyed) {
            return;
        }
        if (!ok) {
            sendResult(false);
            stopSelf();
            return;
        }
        final File archive = new File(UpgradeUtil.getApkPath(), objectName);
        final File target = new File(UpgradeUtil.getApkPath() + "patch", TextUtils.isEmpty(version) ? "0" : version);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean unzipped = unzip(archive, target);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendResult(unzipped);
                        stopSelf();
                    }
                });
            }
        }, TAG).start();
    }

    private void sendResult(boolean unzipped) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.setPackage(getPackageName());
        intent.putExtra("progress", 100);
        intent.putExtra("unzip", unzipped);
        sendBroadcast(intent);
    }

    /**
     * Unpacks every entry of the archive into dir, keeping the entries' folders; true when at least
     * one entry was written and nothing failed.
     */
    private static boolean unzip(File archive, File dir) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        boolean written = false;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive)))) {
            String root = dir.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8 * 1024];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // An entry must not leave the patch folder.
                if (!file.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                written = true;
            }
        } catch (IOException e) {
            LogUtil.log(TAG, "unzip " + archive + ": " + e);
            return false;
        }
        return written;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
