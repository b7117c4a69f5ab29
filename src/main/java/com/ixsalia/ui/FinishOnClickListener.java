/*
 * Finishes the EditMessage it was built with, whichever view is clicked.
 */
package com.ixsalia.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final EditMessage editMessage;

    FinishOnClickListener(EditMessage editMessage) {
        this.editMessage = editMessage;
    }

    @Override
    public void onClick(View v) {
        editMessage.finish();
    }
}
