/*
 * Posted to the UI thread by CheckUpdateThread when the server reports no upgrade; it shows a long
 * toast saying the app is up to date.
 */
package com.ixsalia.version;

import android.widget.Toast;

import com.ixsalia.infrastructure.R;

class UpToDateToastRunnable implements Runnable {
    final CheckUpdateThread checkUpdateThread;

    UpToDateToastRunnable(CheckUpdateThread checkUpdateThread) {
        this.checkUpdateThread = checkUpdateThread;
    }

    @Override
    public void run() {
        Toast.makeText(checkUpdateThread.updateChecker.mActivity, R.string.pos_up_tp_date, Toast.LENGTH_LONG)
                .show();
    }
}
