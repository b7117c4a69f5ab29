/*
 * Reads the recorder's amplitude into the shared volume and redraws the level icon. It then hands
 * over to the decay task after 150 ms.
 */
package com.alibaba.mobileim.ui.chat.voice;

import com.alibaba.mobileim.channel.util.LogUtil;

class ImageRefreshRunnable implements Runnable {
    final VoiceRecordController controller;

    ImageRefreshRunnable(VoiceRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        LogUtil.d(VoiceRecordController.TAG, "recordImageRefresh");
        // Any pending decay step is dropped first, so only one decay chain runs. The volume stays
        // 0 when no recorder exists.
        controller.handler.removeCallbacks(controller.fakeRefreshTask);
        controller.volume = 0;
        if (controller.recorder != null) {
            VoiceRecordController c = controller;
            c.volume = c.recorder.getAmplitude();
        }
        controller.updateVolumeIcon();
        controller.handler.postDelayed(controller.fakeRefreshTask, 150L);
    }
}
