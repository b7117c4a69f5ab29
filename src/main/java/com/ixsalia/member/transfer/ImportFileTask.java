/*
 * Runs the presenter's importer on one file path and posts the outcome to the presenter's handler,
 * which updates the view on the handler's thread.
 */
package com.ixsalia.member.transfer;

import android.content.Context;
import android.os.Message;

class ImportFileTask implements Runnable {
    final Context context;
    final ImportPresenter presenter;
    final String filePath;

    ImportFileTask(ImportPresenter importPresenter, Context context, String filePath) {
        this.presenter = importPresenter;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        Message msg = new Message();
        this.presenter.importer.importFile(this.context, this.filePath, msg);
        // what is set after importFile, so it is the final value and sends the message to the
        // import branch of TransferHandler. That branch reads arg1 and obj, which importFile
        // writes.
        msg.what = 2;
        this.presenter.handler.sendMessage(msg);
    }
}
