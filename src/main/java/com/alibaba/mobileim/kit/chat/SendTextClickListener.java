/*
 * Dialog button handler that takes the text typed into the given field, clears the field, and
 * hands the text to the presenter as the pending message.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.DialogInterface;
import android.widget.EditText;

class SendTextClickListener implements DialogInterface.OnClickListener {
    final ChattingFragment fragment;
    final EditText inputField;

    SendTextClickListener(ChattingFragment chattingFragment, EditText editText) {
        this.fragment = chattingFragment;
        this.inputField = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = inputField.getText().toString();
        // The text is captured before the field is cleared, so clearing does not change what gets
        // sent.
        inputField.setText("");
        // The false flag here differs from the true flag used by MentionDialogListener.
        fragment.presenter.sendPendingMessage(text, false);
    }
}
