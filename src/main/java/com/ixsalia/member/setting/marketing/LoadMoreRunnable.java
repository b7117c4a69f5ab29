/*
 * Wraps a request for the next page of SMS records as a Runnable, so it can be posted or
 * scheduled, and passes along the adapter that shows them.
 */
package com.ixsalia.member.setting.marketing;

class LoadMoreRunnable implements Runnable {
    final SMSDetailStaticsActivity activity;
    final SMSDetailStaticsActivity.SmsListAdapter adapter;

    LoadMoreRunnable(SMSDetailStaticsActivity activity, SMSDetailStaticsActivity.SmsListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.loadMoreDataFromServer(adapter);
    }
}
