/*
 * Runs after each progress tick. It stores the dialog's and the record button's bounds for the hit
 * tests in onRecordMove. From 50 seconds on, it switches the dialog to a countdown of the seconds
 * left before 60.
 */
package com.alibaba.mobileim.ui.chat.voice;

import android.view.View;
import android.graphics.Rect;

import app.image.ResourceUtils;

import com.alibaba.mobileim.channel.util.LogUtil;

class RecordRefreshRunnable implements Runnable {
    final VoiceRecordController controller;

    RecordRefreshRunnable(VoiceRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        LogUtil.d(VoiceRecordController.TAG, "recordRefresh");
        int left = controller.dialogLayout.getLeft();
        // A left edge of 0 is treated as not laid out yet, and the previous rectangle is kept.
        // These bounds are relative to the dialog's parent.
        if (left > 0) {
            if (controller.cancelRect == null) {
                controller.cancelRect = new Rect();
            }
            controller.cancelRect.left = left;
            controller.cancelRect.top = controller.dialogLayout.getTop();
            controller.cancelRect.right = controller.dialogLayout.getRight();
            controller.cancelRect.bottom = controller.dialogLayout.getBottom();
        }
        Rect rect = new Rect();
        // Filled in screen coordinates. A zero-width result means the button is not visible, and
        // the old rectangle is kept.
        controller.recordButton.getGlobalVisibleRect(rect);
        if (rect.right - rect.left > 0) {
            if (controller.recordRect == null) {
                controller.recordRect = new Rect();
            }
            controller.recordRect.left = rect.left;
            controller.recordRect.top = rect.top;
            controller.recordRect.right = rect.right;
            controller.recordRect.bottom = rect.bottom;
        }
        // The countdown is shown only while the finger is off the cancel area and the release hint
        // is hidden.
        if (controller.seconds >= 50 && !controller.cancelling && controller.releaseText.getVisibility() == View.GONE) {
            controller.toastTime.setVisibility(View.VISIBLE);
        }
        if (controller.seconds >= 50) {
            String template = controller.context.getResources().getString(ResourceUtils.getIdentifierWithContext(controller.context, "string", "aliwx_record_time"));
            // Example: at 53 seconds the text shows 7. Past 60 seconds the value is clamped to 0.
            int remaining = 60 - controller.seconds;
            String text = String.format(template, Integer.valueOf(remaining < 0 ? 0 : remaining));
            controller.toastTime.setText(text);
            controller.toastText.setVisibility(View.GONE);
            controller.dialogLayout.setBackgroundResource(ResourceUtils.getIdentifierWithContext(controller.context, "drawable", "aliwx_record_dialog_bg2"));
        }
    }
}
