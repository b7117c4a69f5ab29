/*
 * Reacts to the end of a sync run. Success shows a message. A first failure starts one retry. A
 * failure after that retry shows a failure message. showResult controls only whether messages are
 * shown; the retry happens either way.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip.R;

class ImportResultTask implements Runnable {
    final ImportPresenter presenter;
    final boolean result;
    final boolean showResult;

    ImportResultTask(ImportPresenter importPresenter, boolean b, boolean isShow) {
        this.presenter = importPresenter;
        this.result = b;
        this.showResult = isShow;
    }

    @Override
    public void run() {
        if (this.result) {
            if (this.showResult) {
                this.presenter.view.successfulView(RootApplication.getApplication().getString(R.string.pos_product_import_success));
            }
        } else if (this.presenter.retried) {
            if (this.showResult) {
                this.presenter.view.failureView(RootApplication.getApplication().getString(R.string.sync_failed));
            }
        } else {
            // The flag is set before retrySync, so if the retry fails too it takes the failure
            // branch instead of retrying forever.
            this.presenter.retried = true;
            this.presenter.retrySync();
        }
    }
}
