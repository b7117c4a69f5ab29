/*
 * Settlement result listener. onLoad shows the activity's progress. onResult switches to the main
 * thread, clears the paying flag, hides progress, sets the status dialog from the response and
 * shows it in every case.
 */
package com.ixsalia.mealorder.settlement;

import android.os.Handler;

import com.ixsalia.mobileopentable.settlement.SettlementTask;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.StringUtils;

class PaymentCallback implements SettlementTask.ResultListener {
    final SettlementActivity activity;

    PaymentCallback(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.showProgress();
    }

    @Override
    public void onResult(NetworkResponse result) {
        ThreadUtil.runInMainThread(() -> {
            activity.paying.set(false);
            activity.hideProgress();
            if (result.success) {
                activity.dataListener.get().setStatus(3);
                // On success the status is 3 and the activity finishes 2000 ms later, so the
                // dialog stays visible for that time.
                new Handler(activity.getMainLooper()).postDelayed(() -> activity.finish(), 2000L);
            } else {
                // A failure without a message shows status 4; a failure with a message shows
                // status 6 together with that text.
                if (StringUtils.isNull(result.message))
                    activity.dataListener.get().setStatus(4);
                else activity.dataListener.get().setStatusMessage(6, result.message);
            }
            activity.dataListener.get().show();
        });
    }
}
