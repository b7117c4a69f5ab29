/*
 * Download listener that logs paused, pending and progress events with their soFar/total byte
 * counts, and logs warn and completed events with an empty message. On error it also reports a
 * network-type entry through LogReporter. That entry holds the URL passed to the constructor and
 * the exception's string form.
 */
package app.db.archive;

import android.util.Log;

import com.ixsalia.util.logger.LogEntry;
import com.ixsalia.util.logger.LogReporter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.net.URL;

final class HttpDownloadReporter extends FileDownloadListener {
    /**
     * Fixed at construction; used only when building the error report.
     */
    final URL url;

    HttpDownloadReporter(URL url) {
        this.url = url;
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Log.d("download paused", soFarBytes + "/" + totalBytes);
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Log.d("download pending", soFarBytes + "/" + totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Log.d("download progress", soFarBytes + "/" + totalBytes);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        Log.d("download warn", "");
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        Log.d("download complete", "");
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable ex) {
        // A null exception message is logged as the text "null" because of the appended "".
        Log.d("download error", ex.getMessage() + "");
        LogReporter.getInstance().report(
                new LogEntry("fileHttpDownloader", "sendRequestToServer",
                        "请求异常",
                        "url：" + url.toString() + "详情：" + ex.toString()),
                LogReporter.ResultType.UNKNOWN, LogReporter.EventType.NETWORK);
    }
}
