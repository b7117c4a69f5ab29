/*
 * Handles the send button of the mail popup: it checks the typed part of the address and network
 * access, then starts the fragment's mail export thread over the chosen table range.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import app.pay.cancel.CancelPayProgressDialog;
import com.ixsalia.util.NetworkUtils;

class SendMailClickListener implements View.OnClickListener {
    final ScanOrderExportFragment fragment;
    final TextView address;
    final TextView tvError;
    final TextView tvDomain;
    final int beginTableNumber;
    final int endTableNumber;

    SendMailClickListener(ScanOrderExportFragment fragment, TextView etAddress, TextView tvError, TextView tvDomain, int beginTableNumber, int endTableNumber) {
        this.fragment = fragment;
        address = etAddress;
        this.tvError = tvError;
        this.tvDomain = tvDomain;
        this.beginTableNumber = beginTableNumber;
        this.endTableNumber = endTableNumber;
    }

    @Override
    public void onClick(View v) {
        String address = this.address.getText().toString().trim();
        // Checks run in order, so an empty field shows the no-input error even when there is no
        // network, and only when both pass is the error cleared.
        if (address.length() == 0) {
            tvError.setText(R.string.pos_report_export_mail_no_input);
        } else if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            tvError.setText(R.string.pos_report_export_mail_no_network);
        } else {
            tvError.setText(null);
            CancelPayProgressDialog.showProgress(fragment.getActivity());
            // The full address is the typed part joined to the domain text, and the progress shown
            // above is hidden by the thread's finally block.
            fragment.new ExportMailThread(address + tvDomain.getText().toString(), beginTableNumber, endTableNumber).start();
        }
    }
}
