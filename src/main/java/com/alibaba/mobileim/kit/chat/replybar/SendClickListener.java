/*
 * Handles the text-mode button by re-enabling input first. If its checkbox is checked, it hides
 * the keyboard and every other panel and queues message 2 after 150 ms; otherwise it closes the
 * window. Once the activity is finishing, nothing runs past the input refresh.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final ReplyBar replyBar;

    SendClickListener(ReplyBar replyBar) {
        this.replyBar = replyBar;
    }

    @Override
    public void onClick(View v) {

        replyBar.inputEnabled = true;
        replyBar.refreshInputText();

        if (!replyBar.context.isFinishing()) {

            if (replyBar.textCheckBox.isChecked()) {

                replyBar.hideKeyboard();

                // Drops a pending message 5 from the face button so only this mode's message
                // fires.
                replyBar.handler.removeMessages(5);

                replyBar.showTextInput();

                replyBar.hidePanels();

                replyBar.uncheckFaceButton();

                replyBar.hideAsrLayout();

                replyBar.hidePhraseList();

                replyBar.handler.sendEmptyMessageDelayed(2, 150L);

                replyBar.reply.onPanelChanged();

            } else {

                replyBar.hideWindow();
            }
        }
    }
}
