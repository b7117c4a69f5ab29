/*
 * Downloads the file behind a chat message, or behind a bare URL, to a given path and name. The
 * message overload calls fetch on the calling thread and tracks progress on the message through
 * FileDownloadCallback. It then stores the final download state in the message table and reports
 * to the listener. The URL overload only checks its arguments and hands a DownloadTask to
 * k.getInstance().i; that task reports through the listener itself. Listener error codes are 6 for
 * missing arguments, 0 for an empty URL and 8 for a failed download.
 */
package app.conversation.manager;

import android.text.TextUtils;

import app.conversation.presenter.ConversationPresenter;
import im.db.update.DbUpdater;
import app.db.provider.MessageContract;
import app.im.template.BaseMessage;
import im.kit.core.message.Message2;
import app.message.MessageSender;
import app.message.ReadStatus;
import app.message.SendStatus;

import com.alibaba.mobileim.channel.ChannelHttpHelper;
import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.j;
import com.alibaba.mobileim.channel.util.k;

public class FileDownloadSender extends MessageSender {

    /**
     * Supplies getSelfId, the account id passed to both DbUpdater.update calls below.
     */
    private ConversationPresenter accountHelper;

    public FileDownloadSender(ConversationPresenter accountHelper) {
        this.accountHelper = accountHelper;
    }

    /**
     * 下载消息中的文件，进度和结果记录在消息对象中
     */
    @Override
    public void sendMessage(Message2 message, final String targetFilePath, final String taregetFileName, final TaskListener callback) {
        if (message == null || TextUtils.isEmpty(targetFilePath) || TextUtils.isEmpty(taregetFileName)) {
            if (callback != null) {
                callback.onError(6, "message 或者 targetFilePath 或者 taregetFileName 为空");
            }
            return;
        }
        BaseMessage imMessage = (BaseMessage) message;
        // Reset before the fetch so the progress that FileDownloadCallback writes starts from 0.
        imMessage.setPosition(0);
        String url;
        // Sub type 1 downloads from the image preview URL; every other sub type treats the message
        // content as the URL.
        if (imMessage.getSubType() == 1) {
            url = imMessage.getImagePreUrl();
        } else {
            url = imMessage.getContent();
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(0, "文件地址为空");
            }
            return;
        }
        // Waits for fetch to return; a null result is handled as a failed download.
        byte[] bytes = ChannelHttpHelper.getInstance().fetch(url, new FileDownloadCallback(this, callback, imMessage));
        if (bytes != null) {
            j.c(targetFilePath, taregetFileName, bytes);
            imMessage.setDownloadState(SendStatus.success);
            // Messages of sub type 2 keep their read state; all others are marked read once
            // downloaded.
            if (imMessage.getSubType() != 2) {
                imMessage.setReadState(ReadStatus.read);
            }
            DbUpdater.update(ChannelConfig.getApplication(), MessageContract.CONTENT_URI, accountHelper.getSelfId(),
                    "messageId=? and sendId=? and conversationId=?",
                    new String[]{String.valueOf(imMessage.getSendTime()), imMessage.getSenderId(), imMessage.getMsgId()},
                    imMessage.toContentValues());
            // Progress reaches 100 only after the row has been written.
            imMessage.setPosition(100);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // The failure is persisted too, so the stored row reflects this attempt rather than an
            // earlier state.
            imMessage.setDownloadState(SendStatus.fail);
            DbUpdater.update(ChannelConfig.getApplication(), MessageContract.CONTENT_URI, accountHelper.getSelfId(),
                    "messageId=? and sendId=? and conversationId=?",
                    new String[]{String.valueOf(imMessage.getSendTime()), imMessage.getSenderId(), imMessage.getMsgId()},
                    imMessage.toContentValues());
            if (callback != null) {
                callback.onError(8, "下载文件失败");
            }
        }
    }

    @Override
    public void sendMessage(final String url, final String targetFilePath, final String taregetFileName, final TaskListener callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetFilePath) || TextUtils.isEmpty(taregetFileName)) {
            if (callback != null) {
                callback.onError(6, "url 或者 targetFilePath 或者 taregetFileName 为空");
            }
            return;
        }
        // Returns right after the hand-off; the outcome reaches callback from DownloadTask.run.
        k.getInstance().i(new DownloadTask(this, url, callback, targetFilePath, taregetFileName));
    }
}
