/*
 * Sends receipt content to the printers. printPendingOrder builds a settlement receipt from an
 * order. printContents turns content into jobs through ReceiptContentBuilder, tags each job and
 * passes them all to PrintManager in one call.
 */
package com.ixsalia.mobileopentable.orderprint;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.util.ThreadUtil;

import java.util.ArrayList;

public class OrderPrinter {
    public static void printContents(ArrayList<PrintContent> printContents) {
        // Uses the "dish" print type, i.e. each printer's order-list copies.
        printContents(printContents, "dish");
    }

    /**
     * As printContents, each printer printing the copies it keeps for the print type ("dish" for
     * the order list, "settle_receipt" for the settlement receipt).
     */
    public static void printContents(ArrayList<PrintContent> printContents, String printType) {
        ReceiptContentBuilder builder = ReceiptContentBuilder.getInstance(RootApplication.getApplication());

        try {
            ArrayList<PrintJob> records = builder.createPrintRecords(printContents, printType);
            // With no jobs, e.g. no receipt printers or zero copies, an empty task is posted and
            // the empty list still goes to print.
            if (records.size() == 0) {
                ThreadUtil.runInMainThread(new EmptyRunnable());
            }
            for (PrintJob record : records) {
                // Device info is "dish" on every job, whatever printType was.
                record.setDeviceInfo("dish");
                record.setUsage(PrintUsage.RECEIPT.name());
                // Each job gets its own listener, which shows a toast when the job fails.
                record.setObserver(new PrintStatusListener());
            }
            PrintManager.INSTANCE.print(records);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void printPendingOrder(PendingFullOrderDetail orderDetail) {
        ReceiptContentBuilder builder = ReceiptContentBuilder.getInstance(RootApplication.getApplication());
        ArrayList<PrintContent> printContents = builder.buildPrintContents(orderDetail);
        printContents(printContents, "settle_receipt");
    }
}
