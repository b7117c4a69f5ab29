/*
 * Waits three seconds on its own thread, then sends empty message 2 to the activity's uiHandler.
 * An interrupt during the wait skips the send.
 */
package com.ixsalia.mobileopentable;

/**
 * 延时线程
 *
 */
class OrderResultDelayThread extends Thread {

    final OrderResultActivity activity;

    OrderResultDelayThread(OrderResultActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            activity.uiHandler.sendEmptyMessage(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
