/*
 * Callbacks that receive a failed-job PrintJob when it is added or updated.
 */
package com.ixsalia.print.failedjob;

public interface PrintJobListener {
    void onJobAdded(PrintJob job);
    void onJobUpdated(PrintJob job);
}
