package com.ixsalia.tableorder.pos;

import android.view.KeyEvent;
import android.view.View;

/**
 * Routes keys to the dialog's buttons; it always returns false, so the key is never consumed.
 */
class PosKeyListener implements View.OnKeyListener {
    final ImprestDialog this$0;

    PosKeyListener(ImprestDialog _this) {
        this.this$0 = _this;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                // Repeats from a held back key are ignored.
                if (keyEvent.getRepeatCount() == 0) {
                    this.this$0.btnPosPayBack.performClick();
                }
                return false;
            case KeyEvent.KEYCODE_DEL:
                this.this$0.btnPosPayNumberBack.performClick();
                break;
            case KeyEvent.KEYCODE_ENTER:
            // Key code 160 also submits.
            case 160:
                this.this$0.btnPosPaySubmit.performClick();
                break;
        }
        return false;
    }
}
