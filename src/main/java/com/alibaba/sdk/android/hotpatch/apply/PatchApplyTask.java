/*
 * Installs one downloaded patch APK on a worker thread and then hands control back to the
 * manager's queue. It first renames the file so its name carries the patch version and the current
 * time, then calls installPatch with the new path. On a 0 result it stamps that path on
 * manager.currentPatch, stores it in installedPatches under the patch name, deletes the file of
 * the entry it replaced, and persists the info. On any other result it deletes the renamed file,
 * and for code 50 it starts one fallback and a new download. It always ends by calling
 * processNextPatch, even after a thrown error.
 */
package com.alibaba.sdk.android.hotpatch.apply;

import android.util.Log;

import java.io.File;

final class PatchApplyTask implements Runnable {
    final HotPatchManager manager;
    final String apkPath;
    final String patchVersion;
    final String patchName;
    final String patchSign;

    PatchApplyTask(HotPatchManager manager, String apkPath, String patchVersion, String patchName, String patchSign) {
        this.manager = manager;
        this.apkPath = apkPath;
        this.patchVersion = patchVersion;
        this.patchName = patchName;
        this.patchSign = patchSign;
    }

    @Override
    public final void run() {
        try {
            // Rename the file so that its name carries the version and a timestamp.
            File apkFile = new File(apkPath);
            File directory = apkFile.getParentFile();
            String apkName = apkFile.getName();
            // lastIndexOf takes the last dot, so "fix.v2.apk" splits into "fix.v2" and ".apk".
            // With no dot the file keeps its name and realApkFile stays null, so the failure
            // branch deletes nothing.
            int index = apkName.lastIndexOf(".");
            File realApkFile = null;
            String apkRealPath = apkPath;
            if (index != -1) {
                String name = apkName.substring(0, index);
                String extension = apkName.substring(index, apkName.length());
                // Example: "fix.apk" with version "1.2" becomes "fix_1.2_<millis>.apk" in the same
                // directory, so each install attempt gets a distinct file name.
                realApkFile = new File(directory, name + "_" + patchVersion + "_" + System.currentTimeMillis() + extension);
                apkFile.renameTo(realApkFile);
                apkRealPath = realApkFile.getAbsolutePath();
            }
            int ret = manager.installPatch(patchName, apkRealPath, patchVersion, patchSign);
            if (ret == 0) {
                // Read after installPatch returned 0; the local path is set on this object before
                // it is stored and saved.
                HotPatchManager.PatchGroupInfo info = manager.currentPatch;
                info.apkLocalPath = apkRealPath;
                // put returns the entry previously stored under the same patch name, which is the
                // older installation whose file may now be removed.
                HotPatchManager.PatchGroupInfo historyInfo = manager.installedPatches.put(patchName, manager.currentPatch);
                if (historyInfo != null && historyInfo.apkLocalPath != null) {
                    File historyFile = new File(historyInfo.apkLocalPath);
                    // Clean the out of date file;
                    if (historyFile.exists() && !historyInfo.apkLocalPath.equals(apkRealPath)) {
                        historyFile.delete();
                    }
                }
                manager.savePatchInfo(manager.currentPatch);
            } else {
                Log.d("hotpatch", "skip the current updated hotpatch, the error code = " + ret);
                // delete the not installed file if needed.
                if (realApkFile != null && realApkFile.exists()) {
                    realApkFile.delete();
                }
                // The fallback and re-download happen only while fallbackTried is false, so code
                // 50 leads to at most one retry through this path.
                if (ret == 50 && !manager.fallbackTried) {
                    manager.tryFallback();
                    manager.downloadPatch();
                }
            }
        } catch (Throwable e) {
            Log.d("hotpatch", "Fail to apply the patch name [" + patchName + "] apkPath [" + apkPath + "] version = [" + patchVersion + "], the error message is " + e.getMessage());
        }
        // Placed outside the try, so the next patch is processed after success, after failure and
        // after any throwable.
        manager.processNextPatch();
    }
}
