// Stand-in for FileDownloader (com.liulishuo.filedownloader), which no registry serves here. The
// download task type that listeners receive; only what the app's listeners use.
package com.liulishuo.filedownloader;

public interface BaseDownloadTask {
    String getUrl();

    String getPath();

    /**
     * Told once when the task ends, whether it completed, failed or was paused.
     */
    interface FinishListener {
        void over(BaseDownloadTask task);
    }
}
