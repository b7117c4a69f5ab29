/*
 * Runs on the controller's handler with a two-element recording result. It hides the dialog, stops
 * the refresh tasks, sends the audio, and resets the reply state and the seconds counter.
 */
package com.alibaba.mobileim.ui.chat.voice;

import android.view.View;

class OnSuccessRunnable implements Runnable {
    final RecordCallback recordCallback;
    final Object[] result;

    OnSuccessRunnable(RecordCallback recordCallback, Object[] result) {
        this.recordCallback = recordCallback;
        this.result = result;
    }

    @Override
    public void run() {
        recordCallback.controller.dialogLayout.setVisibility(View.GONE);
        recordCallback.controller.handler.removeCallbacks(recordCallback.controller.refreshTask);
        recordCallback.controller.handler.removeCallbacks(recordCallback.controller.imageRefreshTask);
        recordCallback.controller.handler.removeCallbacks(recordCallback.controller.fakeRefreshTask);
        VoiceRecordController controller = recordCallback.controller;
        Object[] values = result;
        // The result holds the file path at index 0 and the duration at index 1. The casts throw
        // if other types sit there.
        controller.sendAudio((String) values[0], (Integer) values[1]);
        recordCallback.controller.reply.setState(2);
        recordCallback.controller.seconds = 0;
    }
}
