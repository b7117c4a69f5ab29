package com.ixsalia.print.type.net;

import android.content.Context;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.TextJobs;
import com.ixsalia.print.model.type.net.NetworkPrinter;

/**
 * Gives a network printer a new IP address: the new address is sent as a text job to the printer
 * at its current address on port 9100, which makes the printer take it over (as the change-IP
 * screen does for GP printers). The listener gets 0 when the job was printed, 4 when it
 * failed, and 2 when the new address is not valid.
 */
public class PrinterIpSetter {
    public static final int RESULT_OK = 0;
    public static final int RESULT_INVALID_ADDRESS = 2;
    public static final int RESULT_PRINT_FAILED = 4;

    public interface Listener {
        void onResult(int iResult);
    }

    private final Context context;
    private final String oldIp;
    private final String newIp;
    private Listener listener;

    public PrinterIpSetter(Context context, String oldIp, String newIp) {
        this.context = context.getApplicationContext();
        this.oldIp = oldIp;
        this.newIp = newIp;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Queues the job and returns; the result arrives on the print manager's thread.
     */
    public void execute() {
        if (!NetworkPrinter.isValidAddress(oldIp) || !NetworkPrinter.isValidAddress(newIp)) {
            notifyResult(RESULT_INVALID_ADDRESS);
            return;
        }
        NetworkPrinter printer = new NetworkPrinter(oldIp, NetworkPrinter.DEFAULT_PORT);
        PrinterController controller = PrintManager.INSTANCE.getController(printer);
        PrintJob job;
        try {
            job = TextJobs.createTextJob(controller, newIp);
        } catch (IllegalArgumentException e) {
            notifyResult(RESULT_INVALID_ADDRESS);
            return;
        }
        job.setObserver(new PrintJob.JobObserver() {
            @Override
            public void onStatusChanged(PrintJob printJob, int status) {
                if (printJob.isFinished()) {
                    notifyResult(status == 4 ? RESULT_OK : RESULT_PRINT_FAILED);
                }
            }
        });
        PrintManager.INSTANCE.print(job);
    }

    private void notifyResult(int result) {
        Listener l = listener;
        if (l != null) {
            l.onResult(result);
        }
    }
}
