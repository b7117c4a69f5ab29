/*
 * Handler on the main looper that reacts to a query-timeout message. For what == 0 it hides the
 * presenter's waiting dialog and shows a long toast asking the user to try again. Any other
 * message code is ignored.
 */
package com.ixsalia.opentable.pos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.opentable.R;

/**
 * 处理查询超时消息
 */
class PosTimeoutHandler extends Handler {
    final TableOrderPresenter presenter;

    PosTimeoutHandler(TableOrderPresenter presenter, Looper mainLooper) {
        super(mainLooper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 查询超时
        if(msg.what == 0) {
            presenter.hideWaitingDialog();
            String msgText = presenter.context.getString(R.string.query_timeout_try_again);
            Toast.makeText(presenter.context, msgText, Toast.LENGTH_LONG).show();
        }
    }
}
