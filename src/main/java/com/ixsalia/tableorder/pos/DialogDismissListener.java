/*
 * Dismiss handler, reached through the item listener that created it, that makes the reprint list
 * adapter redraw its rows once a dialog closes.
 */
package com.ixsalia.tableorder.pos;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ReprintItemActionListener itemListener;

    DialogDismissListener(ReprintItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.itemListener.reprintActivity.adapter.notifyDataSetChanged();
    }
}
