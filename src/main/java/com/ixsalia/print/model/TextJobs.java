/*
 * Builds a single-item job from a string encoded by EscPosCommands, then hands the content to the
 * controller's createJob.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.command.EscPosCommands;

public class TextJobs {
    public static PrintJob createTextJob(PrinterController manager, String message) {
        PrintContent content = new PrintContent();
        // Type 0 matches none of PrintItem's type tests, and no flags are set, so the item holds
        // only the encoded payload.
        content.addItem(new PrintContent.PrintItem(EscPosCommands.encodeText(message), 0,
                0));
        return manager.createJob(content);
    }

    public static PrintJob createRawTextJob(PrinterController manager, String message) {
        PrintContent content = new PrintContent();
        // Same shape as createTextJob, except the payload comes from encodeRawText.
        content.addItem(new PrintContent.PrintItem(EscPosCommands.encodeRawText(message),
                0, 0));
        return manager.createJob(content);
    }
}
