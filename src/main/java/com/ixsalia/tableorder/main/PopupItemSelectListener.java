/*
 * Passes the index chosen in a select dialog to a distribution mode listener.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.ui.dialog.SelectDialog;

class PopupItemSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final SelectedProductAdapter adapter;
    final SelectedProductAdapter.DistributionModeListener listener;

    PopupItemSelectListener(SelectedProductAdapter adapter, SelectedProductAdapter.DistributionModeListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence selection) {
        // The dialog and the selected text are ignored, so the listener has to work from the
        // position alone.
        listener.onModeSelected(position);
    }
}
