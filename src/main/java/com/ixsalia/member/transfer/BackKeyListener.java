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
        // Returning true consumes the back key, so back cannot close the loading dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
