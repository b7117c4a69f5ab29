/*
 * Cancels the prompt dialog when its confirm button is clicked; cancel runs any cancel listener
 * before dismissing.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

class PromptDialogSureListener implements View.OnClickListener {
    final PromptDialog promptDialog;

    PromptDialogSureListener(PromptDialog promptDialog) {
        this.promptDialog = promptDialog;
    }

    @Override
    public void onClick(View view) {
        promptDialog.cancel();
    }
}
