/*
 * Receives background results on the handler's thread and turns them into presenter and view
 * calls. what 2 carries import outcomes from ImportFileTask, and what 3 carries template download
 * results from LoadDevicePathTask. Codes it does not know are dropped.
 */
package com.ixsalia.member.transfer;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip.R;

class TransferHandler extends Handler {
    final ImportPresenter presenter;

    TransferHandler(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // arg1 0 starts a sync whose result is shown. arg1 1 shows obj as a failure. arg1
                // 3 does both: a sync whose result stays hidden and a failure message.
                switch (msg.arg1) {
                    case 0:
                        this.presenter.startSync(true);
                        return;
                    case 1:
                        this.presenter.view.failureView(String.valueOf(msg.obj));
                        return;
                    case 3:
                        this.presenter.startSync(false);
                        this.presenter.view.failureView(String.valueOf(msg.obj));
                        return;
                    default:
                        return;
                }
            case 3:
                // obj is turned into text first: a Boolean true gives "true" and parses as true,
                // while null becomes "null" and counts as a failed download.
                if (Boolean.parseBoolean(String.valueOf(msg.obj))) {
                    this.presenter.view.successfulView(RootApplication.getApplication().getString(R.string.template_down_success));
                    return;
                } else {
                    this.presenter.view.failureView(RootApplication.getApplication().getString(R.string.template_down_fail));
                    return;
                }
            default:
                return;
        }
    }
}
