package com.ixsalia.opentable.common;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/*** 封装超时逻辑的执行。*/
class TimeoutTask extends TimerTask {
    final TimeoutTimer owner;
    final Handler replyHandler;
    final TimeoutTimer.TimeoutListener listener;

    TimeoutTask(TimeoutTimer owner, Handler handler, TimeoutTimer.TimeoutListener listener) {
        this.owner = owner;
        this.replyHandler = handler;
        this.listener = listener;
    }

    /*** 计时器到时后通过 Handler 发送结果消息（1 表示已完成，0 表示超时），
     * 未完成时再回调 onTimeout。*/
    @Override
    public void run() {
        Message msg = new Message();
        // finished is read when the timer fires. A completed task still sends a message, with what
        // = 1.
        final boolean finished = owner.finished;
        if (finished) {
            msg.what = 1;
        } else {
            msg.what = 0;
        }
        // A null handler skips only the message, not the listener.
        if (replyHandler != null) {
            replyHandler.sendMessage(msg);
        }
        // onTimeout runs only while the task was still unfinished when the timer fired.
        if (!finished && listener != null) {
            listener.onTimeout();
        }
    }
}
