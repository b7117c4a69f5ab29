package com.ixsalia.opentable.common;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/*** 超时计时器*/
public class TimeoutTimer {
    public Handler handler;
    Timer timer = null;
    /**
     * Every start resets this to false, so setFinished only takes effect after startTimer.
     */
    boolean finished = false;

    /**
     * 当外部任务完成时 设置完成状态为true.
     * 这将阻止任何待执行的超时任务触发失败操作。
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * 启动一个带超时的计时，当到达超时时间时通过Handler发送消息。
     *
     * @param handler   接收超时消息的Handler。
     * @param TimeoutMs 超时时间（毫秒）。
     */
    public void startTimer(Handler handler, int TimeoutMs) {
        startTimerWithListener(handler, TimeoutMs, null);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void restartTimer(int TimeoutMs) {
        // Uses the handler from setHandler. If none was set, the task sends no message.
        startTimerWithListener(handler, TimeoutMs, null);
    }

    public void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimerWithListener(Handler handler, int TimeoutMs, TimeoutListener listener) {
        finished = false;
        // Any earlier timer is cancelled first, so each instance has at most one pending timeout.
        stopTimerTask();
        // A new Timer is created each time, because a cancelled java.util.Timer cannot schedule
        // again.
        final Timer current = new Timer();
        timer = current;
        final TimerTask task = new TimeoutTask(this, handler, listener);
        // One-shot: the task fires once after TimeoutMs and does not repeat, then its timer ends.
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    current.cancel();
                }
            }
        }, TimeoutMs);
    }

    /**
     * 使用已设置的Handler启动计时器，在指定毫秒数后触发超时回调，并通过 {@link TimeoutListener} 通知调用者。
     *
     * @param TimeoutMs         超时时长，单位为毫秒。
     * @param timeoutListener   超时监听器，用于接收超时回调。
     * @see #startTimer(Handler, int)
     */
    public void startTimerForHandler(int TimeoutMs, TimeoutListener timeoutListener) {
        startTimerWithListener(handler, TimeoutMs, timeoutListener);
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
