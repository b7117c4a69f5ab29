/*
 * Makes the recording dialog visible again, so that a too-short notice raised while the dialog was
 * hidden can be seen.
 */
package com.alibaba.mobileim.ui.chat.voice;

import android.view.View;

class ShowPanelRunnable implements Runnable {
    final OnErrorRunnable onErrorRunnable;

    ShowPanelRunnable(OnErrorRunnable onErrorRunnable) {
        this.onErrorRunnable = onErrorRunnable;
    }

    @Override
    public void run() {
        onErrorRunnable.recordCallback.controller.dialogLayout.setVisibility(View.VISIBLE);
    }
}
