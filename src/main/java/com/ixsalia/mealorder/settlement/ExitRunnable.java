/*
 * Runnable that acts only while the activity is neither finishing nor destroyed: it clears the
 * paying flag, hides progress, finishes the activity, then shows the status dialog set to status
 * 4.
 */
package com.ixsalia.mealorder.settlement;

class ExitRunnable implements Runnable {
    final SettlementActivity activity;

    ExitRunnable(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.paying.set(false);
            activity.hideProgress();
            activity.finish();
            activity.dataListener.get().setStatus(4);
            activity.dataListener.get().show();
        }
    }
}
