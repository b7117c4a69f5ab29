/*
 * Checks once for pending orders: it reads them through a PendingOrderDao, posts any it finds on
 * the default EventBus, and then stops its timer.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.ordertool.CarriedListHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class PendingOrderTimerTask extends TimerTask {
    final TableOrderManager manager;
    final Timer timer;

    PendingOrderTimerTask(TableOrderManager m, Timer t) {
        manager = m;
        timer = t;
    }

    @Override
    public void run() {
        PendingOrderDao pendingOrderDao = new PendingOrderDao(manager.context);
        List<String> pendingOrderCounts = pendingOrderDao.queryPendingOrders();
        pendingOrderDao.close();
        // An empty result posts nothing.
        if (pendingOrderCounts.size() > 0) {
            EventBus.getDefault().post(new CarriedListHolder(pendingOrderCounts));
        }
        // Cancelling the timer from within run ends all further scheduled runs, so the check
        // happens only once.
        timer.cancel();
    }
}
