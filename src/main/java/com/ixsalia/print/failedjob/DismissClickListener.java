/*
 * Close-button handler that dismisses the dialog, which also stops the job monitor before the
 * dialog closes.
 */
package com.ixsalia.print.failedjob;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FailedJobDialog dialog;

    DismissClickListener(FailedJobDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
