/*
 * Checks the typed mail name and starts sending: an empty entry or no network puts an error text
 * in messageView, otherwise a progress dialog is shown and the fragment's MailSendThread is
 * started on the full address.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import app.pay.cancel.CancelPayProgressDialog;
import com.ixsalia.util.NetworkUtils;

class MailSendClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;
    final TextView mailInput;
    final TextView messageView;
    final TextView domainView;

    MailSendClickListener(WeshopBindingFragment fragment, TextView mailInput,
                          TextView messageView, TextView domainView) {
        this.fragment = fragment;
        this.mailInput = mailInput;
        this.messageView = messageView;
        this.domainView = domainView;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means an entry of only spaces counts as empty.
        String mailAddress = mailInput.getText().toString().trim();
        if (mailAddress.length() == 0) {
            messageView.setText(R.string.pos_report_export_mail_no_input);
        } else {
            if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                messageView.setText(R.string.pos_report_export_mail_no_network);
            } else {
                // Clearing the message removes any earlier error text before the send begins.
                messageView.setText(null);
                CancelPayProgressDialog.showProgress(fragment.getActivity());
                // The address sent is the trimmed input with the domain view's text appended, so
                // the user types only the part before the domain.
                fragment.new MailSendThread(mailAddress + domainView.getText().toString()).start();
            }
        }
    }
}
