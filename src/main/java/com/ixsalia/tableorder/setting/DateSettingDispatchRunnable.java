/*
 * Runnable that performs one deletion by calling DataDeleter.delete with its stored delete type
 * and the activity's handler. All three values are fixed when it is constructed.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.tableorder.deletedata.DataDeleter;

class DateSettingDispatchRunnable implements Runnable {

    final DateSettingActivity activity;
    final DataDeleter dataDeleter;
    final int deleteType;

    DateSettingDispatchRunnable(DateSettingActivity activity, DataDeleter dataDeleter, int deleteType) {
        this.activity = activity;
        this.dataDeleter = dataDeleter;
        this.deleteType = deleteType;
    }

    @Override
    public void run() {
        dataDeleter.delete(deleteType, activity.handler);
    }
}
