/*
 * Dialog button handler that cancels its dialog; cancel() also fires any cancel listener set on
 * it, and the presenter field is unused.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ChatPresenter presenter;

    CancelDialogListener(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
