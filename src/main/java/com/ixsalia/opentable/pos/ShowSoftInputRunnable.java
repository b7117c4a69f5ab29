/*
 * Runnable that moves focus to the dialog's input field and opens the soft keyboard for it.
 */
package com.ixsalia.opentable.pos;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {
    final OpenTableDialog dialog;

    ShowSoftInputRunnable(OpenTableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The keyboard is requested only if the field actually took focus. SHOW_IMPLICIT marks the
        // request as not made explicitly by the user.
        if (dialog.inputEdit.requestFocus()) {
            ((InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dialog.inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
