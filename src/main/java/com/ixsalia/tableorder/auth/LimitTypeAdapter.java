/*
 * Feeds the two limit type names of LimitTypeDialog to its selection list. The count is fixed to
 * the array's length, and each position doubles as the item id.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.dialog.SelectDialog;

class LimitTypeAdapter extends SelectDialog<String>.ItemAdapter {
    private final LimitTypeDialog dialog;

    LimitTypeAdapter(LimitTypeDialog dialog) {
        // The qualified super call supplies this dialog as the enclosing instance that the inner
        // ItemAdapter class needs.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    protected CharSequence getItemText(int position) {
        return dialog.limitTypeNames[position];
    }

    @Override
    protected CharSequence getSelectedText(int position) {
        return dialog.limitTypeNames[position];
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public String getItem(int position) {
        return dialog.limitTypeNames[position];
    }

    @Override
    protected long getIdAt(int position) {
        return position;
    }
}
