/*
 * Store that the dialog reads jobs from, sets statuses by index through, and stops on dismiss.
 */
package com.ixsalia.print.failedjob;

import java.util.ArrayList;

public interface PrintJobMonitor {
    void addListener(PrintJobListener listener);
    ArrayList<PrintJob> getJobs();
    void setJobStatus(int index, int status);
    void stopMonitoring();
    int getFailedCount();
}
