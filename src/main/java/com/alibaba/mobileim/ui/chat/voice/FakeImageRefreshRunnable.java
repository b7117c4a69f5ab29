/*
 * Scales the controller's volume down by a fifth, redraws the level icon, and reposts itself every
 * 150 ms while the volume stays above zero.
 */
package com.alibaba.mobileim.ui.chat.voice;

import com.alibaba.mobileim.channel.util.LogUtil;

class FakeImageRefreshRunnable implements Runnable {
    final VoiceRecordController controller;

    FakeImageRefreshRunnable(VoiceRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        LogUtil.d(VoiceRecordController.TAG, "recordImageFakeRefresh");
        // Let the shown volume decay until the next real sample arrives
        VoiceRecordController c = controller;
        double volumeValue = c.volume;
        Double.isNaN(volumeValue);
        // Example: 1000 becomes 800, then 640, 512 and 409. The int cast truncates, so small
        // values reach 0 and end the chain.
        c.volume = (int) (volumeValue * 0.8);
        controller.updateVolumeIcon();
        if (controller.volume > 0) {
            controller.handler.postDelayed(controller.fakeRefreshTask, 150L);
        }
    }
}
