/*
 * Finish callback that ignores the task and sets the shared DownloadState.finished flag to true.
 */
package app.db.archive;

import com.liulishuo.filedownloader.BaseDownloadTask;

final class DownloadEndListener implements BaseDownloadTask.FinishListener {
    @Override
    public void over(BaseDownloadTask task) {
        DownloadState.finished = true;
    }
}
