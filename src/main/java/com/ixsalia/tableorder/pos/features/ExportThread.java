/*
 * A background thread that creates a QR bitmap for each table number in an inclusive range and
 * saves it under the given prefix. It reports success or failure to the fragment's handler as a
 * Boolean.
 */
package com.ixsalia.tableorder.pos.features;

import android.graphics.Bitmap;
import android.os.Message;

class ExportThread extends Thread {
    ExportThread(ScanOrderExportFragment fragment, int startTableNo, int endTableNo, String exportPrefix) {
        this.fragment = fragment;
        this.start = startTableNo;
        this.end = endTableNo;
        this.exportPrefix = exportPrefix;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmap;
        boolean ret;
        try {
            // Both ends are included, so start 3 and end 5 write three images; with start greater
            // than end nothing is written and the result is still true.
            for (int i = start; i <= end; i++) {
                bitmap = fragment.createQrBitmap(i);
                fragment.saveBitmapToFile(exportPrefix, bitmap, i);
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        Message msg = new android.os.Message();
        msg.obj = ret;
        // The result goes through the handler so that the UI is updated on the handler's thread
        // and not on this worker.
        fragment.handler.sendMessage(msg);
    }

    final ScanOrderExportFragment fragment;
    final int start;
    final int end;
    final String exportPrefix;
}
