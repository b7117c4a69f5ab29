/*
 * Background thread that prints one order as many times as the PosSettings print count, pausing 5
 * seconds after each print; a count of zero or less prints nothing.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;

import app.pay.settings.PosSettings;

class RepeatPrintThread extends Thread {
    final TakeOrderActivity activity;
    final TakeOrderEntity orderEntity;

    RepeatPrintThread(TakeOrderActivity activity, TakeOrderEntity orderEntity) {
        this.activity = activity;
        this.orderEntity = orderEntity;
    }

    @Override
    public void run() {
        int num = PosSettings.getInstance().getPrintCount();
        for (int i = 0; i < num; i++) {
            activity.orderHandler.printOrder(orderEntity);
            try {
                // An interruption is only logged, and the loop goes on with the next print.
                sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
