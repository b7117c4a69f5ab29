/*
 * Hides the recording dialog and clears the error flag. This ends the too-short notice that
 * OnErrorRunnable scheduled, so later start and stop touches are handled normally again.
 */
package com.alibaba.mobileim.ui.chat.voice;

import android.view.View;

class HidePanelRunnable implements Runnable {
    final OnErrorRunnable onErrorRunnable;

    HidePanelRunnable(OnErrorRunnable onErrorRunnable) {
        this.onErrorRunnable = onErrorRunnable;
    }

    @Override
    public void run() {
        onErrorRunnable.recordCallback.controller.dialogLayout.setVisibility(View.GONE);
        onErrorRunnable.recordCallback.controller.errorShown = false;
    }
}
