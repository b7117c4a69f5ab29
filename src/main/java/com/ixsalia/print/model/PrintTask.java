package com.ixsalia.print.model;

import com.ixsalia.print.util.ThreadUtil;

/**
 * 打印机搜索任务的基类
 * <p>
 * Status codes: 1 created, 2 running, 3 finished, 4 cancelled. Subclasses call onStarted, then
 * onPrinterFound for each printer, then onFinished (or finish). The listener hears every event on
 * the main thread.
 */
public abstract class PrintTask implements PrintSession {
    private volatile int status = 0;
    private SessionListener listener;

    protected void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRunning() {
        return status == 2;
    }

    protected void onStarted() {
        setStatus(2);
        final SessionListener l = listener;
        if (l != null) {
            ThreadUtil.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    l.onSessionStart();
                }
            });
        }
    }

    /**
     * A null controller (no factory accepted the printer) is skipped.
     */
    protected void onPrinterFound(PrinterController controller) {
        if (controller != null) {
            process(controller);
        }
    }

    /**
     * Hands the found printer to the listener. Subclasses that merge saved settings do so before
     * calling this.
     */
    protected void process(final PrinterController controller) {
        final SessionListener l = listener;
        if (l != null) {
            ThreadUtil.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    l.onChannelReady(controller);
                }
            });
        }
    }

    protected void onFinished() {
        setStatus(3);
        final SessionListener l = listener;
        if (l != null) {
            ThreadUtil.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    l.onSessionComplete();
                }
            });
        }
    }

    protected void finish() {
        onFinished();
    }

    protected void onCancelled() {
        setStatus(4);
        final SessionListener l = listener;
        if (l != null) {
            ThreadUtil.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    l.onSessionFail();
                }
            });
        }
    }
}
