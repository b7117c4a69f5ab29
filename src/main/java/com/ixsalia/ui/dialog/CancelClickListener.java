package com.ixsalia.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SelectDialog dialog;

    CancelClickListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes without changing the selection or notifying the listener.
        dialog.cancel();
    }
}
