/*
 * Finish callback that only sets the shared DownloadState.finished flag to true and ignores the
 * task.
 */
package app.db.archive;

import com.liulishuo.filedownloader.BaseDownloadTask;

final class DownloadDoneListener implements BaseDownloadTask.FinishListener {
    @Override
    public void over(BaseDownloadTask task) {
        DownloadState.finished = true;
    }
}
