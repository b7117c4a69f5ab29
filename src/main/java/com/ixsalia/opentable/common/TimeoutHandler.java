/*
 * Receives the resend timer's messages on the main looper. Message 0, sent when the timer fired
 * before the resend finished, hides the progress and shows a long retry toast. Message 1 does
 * nothing.
 */
package com.ixsalia.opentable.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.opentable.R;

/*** 处理超时的UI更新*/
class TimeoutHandler extends Handler {
    final ResendDialog dialog;

    TimeoutHandler(ResendDialog dialog, Looper mainLooper) {
        super(mainLooper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 0 表示超时
        if (msg.what == 0) {
            dialog.hideProgress();
            String text = dialog.context.getString(R.string.query_timeout_try_again);
            Toast.makeText(dialog.context, text, Toast.LENGTH_LONG).show();
        }
    }
}
