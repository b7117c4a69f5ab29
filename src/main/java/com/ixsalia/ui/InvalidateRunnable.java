/*
 * Calls invalidate on the given progress bar, so a redraw can run as a posted task.
 */
package com.ixsalia.ui;

class InvalidateRunnable implements Runnable {
    final ProgressBarCircularIndeterminate progressBar;

    InvalidateRunnable(ProgressBarCircularIndeterminate progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.invalidate();
    }
}
