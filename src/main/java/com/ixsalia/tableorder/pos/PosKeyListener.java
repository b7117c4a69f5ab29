/*
 * Maps hardware key presses on the imprest dialog to clicks on its back, delete-digit and submit
 * buttons.
 */
package com.ixsalia.tableorder.pos;

import android.view.KeyEvent;
import android.view.View;

class PosKeyListener implements View.OnKeyListener {
    final ImprestDialog dialog;

    PosKeyListener(ImprestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only key-down events act, so a press and its release do not fire a button twice.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                // A held back key sends repeated key-down events; only the first one triggers
                // back.
                if (keyEvent.getRepeatCount() == 0) {
                    this.dialog.btnPosPayBack.performClick();
                }
                return false;
            case KeyEvent.KEYCODE_DEL:
                this.dialog.btnPosPayNumberBack.performClick();
                break;
            case KeyEvent.KEYCODE_ENTER:
            // Key code 160 is handled the same as Enter.
            case 160:
                this.dialog.btnPosPaySubmit.performClick();
                break;
        }
        // Every path returns false, so the key event still goes on to default handling after the
        // click.
        return false;
    }
}
