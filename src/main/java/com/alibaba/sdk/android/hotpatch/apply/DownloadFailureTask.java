/*
 * Runs on the PatchUtils worker pool after a patch download fails. It logs the failure, then uses
 * the manager's fallbackTried flag to choose: the first failure retries the manager's current
 * patch once, and a second failure moves on to the next queued patch; processNextPatch resets the
 * flag for every new patch.
 */
package com.alibaba.sdk.android.hotpatch.apply;

import android.util.Log;

final class DownloadFailureTask implements Runnable {

    final HotPatchManager manager;
    final int errorCode;
    final String errorMessage;
    final String patchName;
    final String patchVersion;
    
    DownloadFailureTask(HotPatchManager manager, String patchName, String patchVersion, int errorCode, String errorMessage) {
        this.manager = manager;
        this.patchName = patchName;
        this.patchVersion = patchVersion;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        Log.e("hotpatch", "Fail to download the patch " + patchName
                + " version = " + patchVersion + " errorCode = " + errorCode + " msg = "
                + errorMessage);

        // The retry below downloads manager.currentPatch again, not the patch named in this task,
        // which is only logged.
        if (this.manager.fallbackTried) {
            // process the next patch
            this.manager.processNextPatch();
        } else {
            // try again
            this.manager.fallbackTried = true;
            this.manager.downloadPatch();
        }
    }
}
