package com.ixsalia.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of a SelectDialog. When the dialog's canSelect consumes the tap (multi-select
 * toggling), the dialog stays open. Otherwise the row becomes the selection (only when the dialog
 * is selectable), the dialog closes and the listener is told.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDialog dialog;

    ItemClickListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = dialog.mAdapter.getItem(position);
        if (dialog.canSelect(item)) {
            return;
        }
        if (dialog.selectable) {
            dialog.selectPosition(position);
        }
        dialog.cancel();
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(dialog, position, item);
        }
    }
}
