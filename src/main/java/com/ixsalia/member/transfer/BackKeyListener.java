package com.ixsalia.member.transfer;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ImportLoadingDialog dialog;

    BackKeyListener(ImportLoadingDialog importLoadingDialog) {
        this.dialog = importLoadingDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes it, so back cannot close the loading
        // dialog.
        return keyCode == 4;
    }
}
