/*
 * Downloads the image for one chat message and keeps the message's download status and its
 * database row in step with the outcome. If the file is already in StoragePaths.fileDirectory,
 * doInBackground returns true at once. Otherwise it hands the URL to the account notifier's
 * download with this task as the TaskListener, and the results arrive through onSuccess, onError
 * and onProgress. Each status change is written with DbUpdater.updateMessage, and adapter
 * refreshes are posted to the main thread. The static downloadingUrls set is shared by all
 * instances: callers claim a URL with tryMarkDownloading, and onPostExecute releases it.
 */
package com.alibaba.mobileim.kit.chat.download;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;

import im.core.ImKitFacade;
import im.db.update.DbUpdater;
import app.im.template.BaseMessage;
import app.db.provider.MessageContract;
import app.message.SendStatus;
import app.image.StoragePaths;

import com.alibaba.mobileim.channel.ChannelContext;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.ChannelUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class ImageDownloadTask extends AsyncTask<String, Integer, Boolean> implements
        TaskListener {
    private static final String TAG = ImageDownloadTask.class.getSimpleName();
    /**
     * URLs currently claimed by some task; shared by every instance and released per URL in
     * onPostExecute.
     */
    protected static Set<String> downloadingUrls = new HashSet<String>(8);
    protected static int maxDownloads = 10;
    protected BaseAdapter mAdapter;
    protected String url;

    protected String fileName;

    protected BaseMessage mMessage;

    /**
     * Bound to the main looper so adapter refreshes run on the UI thread, whichever thread calls
     * the listener methods.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ImageDownloadTask(BaseAdapter adapter, BaseMessage message) {
        mAdapter = adapter;
        mMessage = message;
    }

    /**
     * Returns true when the URL is already claimed, so the caller can skip it; otherwise claims it
     * and returns false. For example, two calls with the same URL give false, then true, until
     * onPostExecute removes it.
     */
    public static boolean tryMarkDownloading(String url) {
        if (downloadingUrls.contains(url)) {
            return true;
        } else {
            downloadingUrls.add(url);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean succ) {
        super.onPostExecute(succ);
        // The claim is released on every completion, including when doInBackground returned false
        // because it only started the download.
        downloadingUrls.remove(this.url);
        // Captured before any change so the transition can be detected below; a false result
        // leaves the status as it is and writes nothing.
        SendStatus oldStatus = this.mMessage.getDownloadStatus();
        if (succ) {
            this.mMessage.setDownloadState(SendStatus.success);
            if (this.mAdapter != null) {
                mHandler.post(new DownloadDoneNotifier(this));
            }
        }
        // The row is written only when the status actually changed. The three conditions match on
        // send time, sender id and message id, the values toContentValues stores in those columns.
        if (oldStatus != this.mMessage.getDownloadStatus()) {
            DbUpdater.updateMessage(ChannelContext.getApplication(),
                    MessageContract.CONTENT_URI, ImKitFacade.getInstance()
                    .getLoginId(),
                    "messageId=? and sendId=? and conversationId=?", new String[]{
                    String.valueOf(this.mMessage.getSendTime()),
                    this.mMessage.getSenderId(), this.mMessage.getMsgId()},
                    this.mMessage);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Exactly one URL is expected; anything else fails at once.
        if (params == null || params.length != 1) {
            return false;
        }
        // Kept so onPostExecute can release the claim on this URL.
        this.url = params[0];

        ChannelUtil.getImageKey(url);

        // The same derived name serves both for the cache check and as the target name for the
        // download.
        this.fileName = ChannelUtil.getFileName(url);

        // A copy already present on mounted external storage counts as success, so onPostExecute
        // marks the message downloaded without a network request.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) && new File(StoragePaths.fileDirectory, fileName).exists()) {
            return true;
        }

        // Invalid URLs fail before any download is attempted.
        if (!URLUtil.isValidUrl(url)) {
            return false;
        }

        // Without mounted external storage nothing is downloaded, and the task just returns false.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            ImKitFacade.getInstance().getAccountNotifier().download(url, StoragePaths.fileDirectory, fileName,
                    this);
        }
        // The download outcome arrives through this listener's callbacks, not this return value;
        // false is returned either way, so onPostExecute does not mark success here.
        return false;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        SendStatus oldStatus = this.mMessage.getDownloadStatus();
        // Only a message still in init moves to fail; for example, one already at success keeps
        // that status, and no row is written.
        if (oldStatus == SendStatus.init) {
            this.mMessage.setDownloadState(SendStatus.fail);
        }
        if (oldStatus != this.mMessage.getDownloadStatus()) {
            DbUpdater.updateMessage(ChannelContext.getApplication(),
                    MessageContract.CONTENT_URI, ImKitFacade.getInstance()
                    .getLoginId(),
                    "messageId=? and sendId=? and conversationId=?", new String[]{
                    String.valueOf(this.mMessage.getSendTime()),
                    this.mMessage.getSenderId(), this.mMessage.getMsgId()},
                    this.mMessage);
        }

        // The refresh is posted even when the status did not change.
        if (this.mAdapter != null) {
            mHandler.post(new DownloadErrorNotifier(this));
        }

    }

    @Override
    public void onProgress(int progress) {
        // Relays the listener's progress into AsyncTask's progress channel.
        publishProgress(progress);

    }

    @Override
    public void onSuccess(Object... params) {
        SendStatus oldStatus = this.mMessage.getDownloadStatus();
        // Success is set unconditionally; the row is written only on a real transition, for
        // example from fail to success.
        this.mMessage.setDownloadState(SendStatus.success);
        if (oldStatus != this.mMessage.getDownloadStatus()) {
            DbUpdater.updateMessage(ChannelContext.getApplication(),
                    MessageContract.CONTENT_URI, ImKitFacade.getInstance()
                    .getLoginId(),
                    "messageId=? and sendId=? and conversationId=?", new String[]{
                    String.valueOf(this.mMessage.getSendTime()),
                    this.mMessage.getSenderId(), this.mMessage.getMsgId()},
                    this.mMessage);
        }

        if (this.mAdapter != null) {
            mHandler.post(new DownloadSuccessNotifier(this));
        }

    }

}
