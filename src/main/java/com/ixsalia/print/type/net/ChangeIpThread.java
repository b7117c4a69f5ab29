/*
 * Background thread that first pauses one second, then polls Wi-Fi every 100 ms for about 30 s. If
 * Wi-Fi stays down, it reports code 3. Otherwise it builds a text job carrying controller.newIp
 * and submits it through PrintManager to the printer at controller.ip and controller.port.
 * PrintJobCallback delivers the job's outcome later and reads this thread's controller and retry
 * fields. The controller supplies connectivity, brand, both addresses, callback, retryThread and
 * startThread; this class only reads them.
 */
package com.ixsalia.print.type.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.TextJobs;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.orhanobut.logger.Logger;

/**
 * Waits for Wi-Fi, then prints the new address as a text job to the printer at controller.ip on
 * its port (9100 unless saved otherwise). When retry is true, controller.retryThread is started after the attempt.
 */
class ChangeIpThread extends Thread {
    final ChangeIpController controller;
    final boolean retry;

    ChangeIpThread(ChangeIpController controller2, boolean bool) {
        this.controller = controller2;
        this.retry = bool;
    }

    @Override
    public void run() {
        try {
            // The one-second pause happens before any connectivity check; an interruption only
            // logs a stack trace and carries on.
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Counts only completed sleeps, so the give-up limit measures sleep time rather than
        // wall-clock time.
        long waitedTime = 0;
        NetworkInfo networkInfo = this.controller.connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        while (!networkInfo.isConnected()) {
            Logger.v("WIFI disconnected, waiting");
            try {
                sleep(100);
                waitedTime += 100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // After 300 sleeps waitedTime is exactly 30000, which is not greater, so the loop
            // gives up after the 301st sleep, at 30100 ms.
            if (waitedTime > 30000) {
                Logger.v("we have wait too much, give up");
                break;
            }
            networkInfo = this.controller.connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        if (!networkInfo.isConnected()) {
            if (this.retry) {
                // On giving up, the retry thread is started before the callback receives code 3.
                this.controller.startThread(this.controller.retryThread);
            }
            this.controller.callback.onResult(3);
        } else {
            PrintManager printManager = PrintManager.INSTANCE;
            NetworkPrinter networkPrinter = new NetworkPrinter(this.controller.ip, this.controller.port);
            PrinterController printerController = PrintManager.INSTANCE.getController(networkPrinter);

            PrintJob printJob;
            try {
                // GP uses createTextJob and FUKUN uses createRawTextJob; any other brand throws
                // and lands in the catch below, together with any IllegalArgumentException from
                // the job builders.
                if (this.controller.brand == Brand.GP) {
                    printJob = TextJobs.createTextJob(printerController, this.controller.newIp);
                } else if (this.controller.brand == Brand.FUKUN) {
                    printJob = TextJobs.createRawTextJob(printerController, this.controller.newIp);
                } else {
                    throw new IllegalArgumentException("brand not supported" + this.controller.brand);
                }
            } catch (IllegalArgumentException e) {
                Logger.w("wrong new ip format, cannot create change ip print job");
                e.printStackTrace();
                // Returning here skips both the callback and the retry thread for this attempt.
                return;
            }
            // The observer is attached before print so that the job's finishing status reaches
            // PrintJobCallback.
            printJob.setObserver(new PrintJobCallback(this));
            printManager.print(printJob);
        }
    }
}
