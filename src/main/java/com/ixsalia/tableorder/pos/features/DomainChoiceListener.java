package com.ixsalia.tableorder.pos.features;

import android.widget.TextView;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * Puts the chosen mail domain after the address in the export's mail popup.
 */
class DomainChoiceListener implements ChoiceDialog.ChoiceListener {
    final ScanOrderExportFragment fragment;
    final TextView domainView;
    final String[] domains;

    DomainChoiceListener(ScanOrderExportFragment fragment, TextView domainView, String[] domains) {
        this.fragment = fragment;
        this.domainView = domainView;
        this.domains = domains;
    }

    @Override
    public void onChoice(int position) {
        domainView.setText(domains[position]);
    }
}
