/*
 * Click handler that tells its ReplyBar to send the current input; it keeps no state of its own.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ReplyBar replyBar;

    ActionClickListener(ReplyBar replyBar) {
        this.replyBar = replyBar;
    }

    @Override
    public void onClick(View v) {
        replyBar.sendInput();
    }
}
