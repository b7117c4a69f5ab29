/*
 * Receives the recording timer's listener calls and forwards each one as a task posted to the
 * controller's handler.
 */
package com.alibaba.mobileim.ui.chat.voice;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;

class RecordCallback implements TaskListener {
    final VoiceRecordController controller;

    RecordCallback(VoiceRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object... results) {
        LogUtil.d(VoiceRecordController.TAG, "onSuccess");
        // Only a two-element result counts as success. A null result or any other length is routed
        // to onError with code 0.
        if (results != null && results.length == 2) {
            controller.handler.post(new OnSuccessRunnable(this, results));
        } else {
            onError(0, "");
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.d(VoiceRecordController.TAG, "onError");
        controller.handler.post(new OnErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress) {
        LogUtil.d(VoiceRecordController.TAG, "onProgress");
        // Progress is stored as seconds, the unit that RecordRefreshRunnable compares with its 50
        // and 60 second limits.
        controller.seconds = progress;
        controller.handler.post(controller.refreshTask);
        controller.handler.post(controller.imageRefreshTask);
    }
}
