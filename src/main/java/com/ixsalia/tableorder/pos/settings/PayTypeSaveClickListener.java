/*
 * Runs the dialog's save on click. If a callback is set, it then reports the result as a create
 * when the id is 0 and as an update otherwise, using the field's untrimmed text.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class PayTypeSaveClickListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    PayTypeSaveClickListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean ret = dialog.save();
        if (dialog.callback != null) {
            String name = dialog.tvName.getText().toString();

            if (dialog.id == 0L) {
                dialog.callback.onCreated(ret, dialog.id, name);
            } else {
                dialog.callback.onUpdated(ret, dialog.id, name);
            }
        }
    }
}
