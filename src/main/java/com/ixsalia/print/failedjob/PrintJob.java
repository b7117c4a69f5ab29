/*
 * Snapshot of a print job kept for reprinting. It copies the printer and contents, stamps the
 * creation time, and derives a display name and number from the contents' metadata. The dialog
 * changes only its status.
 */
package com.ixsalia.print.failedjob;

import android.text.TextUtils;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrintJob implements Serializable {
    private final ArrayList<PrintContent> mContent = new ArrayList<>();
    private long createdTime;
    private int mStatus;
    private PrinterInfo mPrinter;
    private String name;
    private String number = null;

    public PrintJob(PrinterInfo printer, List<PrintContent> content) {
        mPrinter = printer;
        mContent.addAll(content);
        mStatus = 0;
        createdTime = System.currentTimeMillis();
        // Only the first content's number metadata is used, so the content list must not be empty.
        number = content.get(0).getMetaData("number");
        StringBuilder nameBuilder = new StringBuilder();
        // Joins every non-null name metadata with slashes, so for example Soup and Rice give
        // Soup/Rice.
        for (PrintContent aContent : content) {
            String productName = aContent.getMetaData("name");
            if (productName != null) {
                if (nameBuilder.length() > 0) {
                    nameBuilder.append("/");
                }
                nameBuilder.append(productName);
            }
        }
        name = nameBuilder.toString();
        if (TextUtils.isEmpty(name)) {
            // When there are no names, falls back to the printer name followed by the first
            // content's hash code.
            name = printer.getName() + content.get(0).hashCode();
        }
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public ArrayList<PrintContent> getContent() {
        return mContent;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public PrinterInfo getPrinter() {
        return mPrinter;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
