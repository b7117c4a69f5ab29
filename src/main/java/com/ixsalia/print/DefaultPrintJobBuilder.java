/*
 * Turns one printer's print contents into jobs. Normal settings produce one single-copy job for
 * each copy of each content, each delayed by the setting's seconds. Any other settings produce one
 * job that holds all the contents.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class DefaultPrintJobBuilder implements PrintContentBuilder.PrintPlugin.PrintPluginJobBuilder {
    @Override
    public List<PrintJob> buildJobs(PrinterUsageConfig printer, PrintContentBuilder.PrintTypeSetting settings, List<PrintContent> printContents) {
        List<PrintJob> printJobs = new ArrayList<>();

        // The controller is looked up before the settings type is checked, so both branches create
        // their jobs on the same printer.
        final PrinterController controller = PrintManager.INSTANCE.getController(printer.getPrinter());
        if (settings instanceof PrintContentBuilder.NormalPrintTypeSetting) {


            // Example: a content asking for 3 copies with delay 2 yields 3 jobs, each created from
            // that content with its copy count set to 1 and a delay of 2000 ms.
            for (PrintContent printContent : printContents) {
                int copies = printContent.getCopies();
                // The count is reset before the loop, so each job prints once. A content with 0
                // copies is still reset to 1 but produces no job.
                printContent.setCopies(1);
                for (int i = 0; i < copies; i++) {
                    final PrintJob printJob = controller.createJob(printContent);
                    printJob.setDelay(TimeUnit.SECONDS.toMillis(((PrintContentBuilder.NormalPrintTypeSetting) settings).delay));
                    printJobs.add(printJob);
                }
            }
        } else {
            // Settings of any other type ignore per-content copy counts here and pass the whole
            // list to a single job.
            final PrintJob printJob = controller.createJob(printContents);
            printJobs.add(printJob);
        }


        return printJobs;
    }
}
