/*
 * Dialog button handler that dismisses its dialog; unlike the Cancel listeners, dismiss() does not
 * fire a cancel listener.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ChatPresenter presenter;

    DismissDialogListener(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
