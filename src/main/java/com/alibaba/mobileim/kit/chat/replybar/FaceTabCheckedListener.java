/*
 * When the emoticon tab is checked, shows the smiley panel, hides the GIF panel, unchecks the GIF
 * tab and records tab 0 as selected; PageChangeListener reads that index.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;
import android.widget.CompoundButton;

class FaceTabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ReplyBar replyBar;

    FaceTabCheckedListener(ReplyBar replyBar) {
        this.replyBar = replyBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            replyBar.showSmilyPanel(View.VISIBLE);
            replyBar.showGifPanel(View.GONE);
            replyBar.gifRadio.setChecked(false);
            replyBar.selectedSmilyTab = 0;
        }
    }
}
