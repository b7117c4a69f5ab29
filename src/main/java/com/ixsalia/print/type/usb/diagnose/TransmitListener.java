/*
 * Observer that TransmitTask attaches to its test print job; it turns the job's final status into
 * the task's result through the task's package-visible context and methods.
 */
package com.ixsalia.print.type.usb.diagnose;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.model.PrintJob;

class TransmitListener implements PrintJob.JobObserver {
    final TransmitTask transmitTask;

    TransmitListener(TransmitTask transmitTask) {
        this.transmitTask = transmitTask;
    }

    @Override
    public void onStatusChanged(PrintJob job, int oldStatus) {
        // Status changes before the job finishes are ignored; once it has finished, status 4
        // passes and any other status fails with the job's error message appended.
        if (job.isFinished()) {
            if (job.getStatus() == 4) {
                transmitTask.appendLine(transmitTask.context.getString(R.string.diagnose_state_pass));
                transmitTask.markPassed();
            } else {
                transmitTask.appendLine(transmitTask.context.getString(R.string.diagnose_usb_printer_transmit_failed) + job.getErrorMessage());
                transmitTask.markFailed();
            }
        }
    }
}
