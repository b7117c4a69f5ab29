/*
 * Counterpart of FaceTabCheckedListener: checking the picture tab shows the GIF panel, hides the
 * smiley panel, unchecks the smiley tab and sets the selected tab to 1.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;
import android.widget.CompoundButton;

class PictureTabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ReplyBar replyBar;

    PictureTabCheckedListener(ReplyBar replyBar) {
        this.replyBar = replyBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            replyBar.showGifPanel(View.VISIBLE);
            replyBar.showSmilyPanel(View.GONE);
            replyBar.smilyRadio.setChecked(false);
            replyBar.selectedSmilyTab = 1;
        }
    }
}
