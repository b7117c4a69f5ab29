package com.ixsalia.util;

import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Key-click sound of the on-screen keyboard: plays the system click of the touched view, so it
 * follows the device's touch-sound setting.
 */
public class SoundPoolHolder {

    public void playClick(View view) {
        if (view != null) {
            view.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}
