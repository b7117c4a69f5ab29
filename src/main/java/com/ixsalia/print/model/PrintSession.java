/*
 * Contract for a print session that can be started and cancelled, and that reports start,
 * completion, failure and a ready PrinterController to one listener.
 */
package com.ixsalia.print.model;

public interface PrintSession {

    void setListener(SessionListener listener);

    void cancel();

    /**
     * 是否处于运行中
     */
    boolean isRunning();

    /**
     * 开始执行
     */
    void start();

    interface SessionListener {

        void onSessionStart();

        void onSessionComplete();

        void onChannelReady(PrinterController controller);

        void onSessionFail();

    }
}
