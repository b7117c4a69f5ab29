/*
 * Runnable that downloads one URL and passes the bytes, target path and file name to j.c, then
 * reports to the caller's listener: onSuccess when fetch returned bytes, onError with code 8 when
 * it returned null. Unlike the message overload of FileDownloadSender, no message records progress
 * or state here.
 */
package app.conversation.manager;

import com.alibaba.mobileim.channel.ChannelHttpHelper;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.j;

class DownloadTask implements Runnable {

    final FileDownloadSender sender;
    final String url;
    final TaskListener callback;
    final String targetFilePath;
    final String targetFileName;

    DownloadTask(FileDownloadSender sender, String url, TaskListener callback, String targetFilePath, String targetFileName) {
        this.sender = sender;
        this.url = url;
        this.callback = callback;
        this.targetFilePath = targetFilePath;
        this.targetFileName = targetFileName;
    }

    @Override
    public void run() {
        // The caller's listener goes to fetch unwrapped, so anything fetch reports reaches it
        // unchanged.
        byte[] fileBytes = ChannelHttpHelper.getInstance().fetch(url, callback);
        if (fileBytes != null) {
            j.c(targetFilePath, targetFileName, fileBytes);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(8, "下载文件失败");
            }
        }
    }
}
