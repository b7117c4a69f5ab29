/*
 * Runs on the controller's handler after a failed or malformed recording result. It switches the
 * dialog to the too-short notice and schedules showing and hiding it. It also stops all three
 * refresh tasks and resets the reply state and the seconds counter.
 */
package com.alibaba.mobileim.ui.chat.voice;

import android.view.View;
import app.image.ResourceUtils;

class OnErrorRunnable implements Runnable {
    final RecordCallback recordCallback;

    OnErrorRunnable(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    @Override
    public void run() {
        // Set first, so that onRecordStart ignores new presses and onRecordStop only resets the
        // state while the notice is up. HidePanelRunnable clears it.
        recordCallback.controller.errorShown = true;
        recordCallback.controller.toastImage.setVisibility(View.GONE);
        recordCallback.controller.holdImage.setVisibility(View.GONE);
        recordCallback.controller.dialogLayout.setBackgroundResource(ResourceUtils.getIdentifierWithContext(recordCallback.controller.context, "drawable", "aliwx_record_dialog_bg1"));
        recordCallback.controller.toastText.setVisibility(View.GONE);
        recordCallback.controller.toastTime.setVisibility(View.GONE);
        recordCallback.controller.releaseText.setVisibility(View.GONE);
        recordCallback.controller.tooShortText.setVisibility(View.VISIBLE);
        int delay;
        // 0 is View.VISIBLE. A hidden dialog is shown after 300 ms and hidden at 1300 ms, which
        // gives the same one second on screen as a dialog that is already visible.
        if (recordCallback.controller.dialogLayout.getVisibility() != 0) {
            recordCallback.controller.dialogLayout.postDelayed(new ShowPanelRunnable(this), 300);
            delay = 1300;
        } else {
            delay = 1000;
        }
        recordCallback.controller.dialogLayout.postDelayed(new HidePanelRunnable(this), delay);
        recordCallback.controller.handler.removeCallbacks(recordCallback.controller.refreshTask);
        recordCallback.controller.handler.removeCallbacks(recordCallback.controller.imageRefreshTask);
        recordCallback.controller.handler.removeCallbacks(recordCallback.controller.fakeRefreshTask);
        recordCallback.controller.reply.setState(2);
        recordCallback.controller.seconds = 0;
    }
}
