/*
 * Listener wrapper that FileDownloadSender places between fetch and the caller's listener: each
 * progress value is written to the message before it is forwarded. Success is passed through.
 * Errors are forwarded with the code replaced. The caller's listener may be null, but the message
 * may not, because onProgress dereferences it.
 */
package app.conversation.manager;

import app.im.template.BaseMessage;

import com.alibaba.mobileim.channel.listener.TaskListener;

class FileDownloadCallback implements TaskListener {
    final FileDownloadSender sender;
    final TaskListener callback;
    final BaseMessage message;

    FileDownloadCallback(FileDownloadSender sender, TaskListener callback, BaseMessage message) {
        this.sender = sender;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onSuccess(Object... args) {
        if (callback != null) {
            callback.onSuccess(args);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            // The incoming errorCode is dropped, so the caller always sees code 1 with the
            // original text.
            callback.onError(1, errorMessage);
        }
    }

    @Override
    public void onProgress(int progress) {
        message.setPosition(progress);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
