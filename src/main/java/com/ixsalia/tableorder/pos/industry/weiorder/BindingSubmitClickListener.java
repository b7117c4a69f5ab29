/*
 * Checks a typed binding name and, if it passes, starts submitting it in the background. The
 * checks run in a fixed order: empty input first, then network access, with each failure writing
 * its message into the error view.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import app.pay.cancel.CancelPayProgressDialog;
import com.ixsalia.util.NetworkUtils;

class BindingSubmitClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;
    final TextView bindingNameDisplay;
    final TextView bindingErrorDisplay;
    final TextView bindingDomainSuffixDisplay;

    BindingSubmitClickListener(WeChatWeshopBindingActivity activity, TextView bindingNameDisplay, TextView bindingErrorDisplay, TextView bindingDomainSuffixDisplay) {
        this.activity = activity;
        this.bindingNameDisplay = bindingNameDisplay;
        this.bindingErrorDisplay = bindingErrorDisplay;
        this.bindingDomainSuffixDisplay = bindingDomainSuffixDisplay;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a name made only of spaces counts as empty.
        String name = bindingNameDisplay.getText().toString().trim();
        if (name.length() == 0) {
            bindingErrorDisplay.setText(R.string.pos_report_export_mail_no_input);
        }else if (!NetworkUtils.isNetworkAvailable(activity.getActivity())) {
            bindingErrorDisplay.setText(R.string.pos_report_export_mail_no_network);
        }else {
            // The old error is cleared and the progress dialog is shown before the thread starts.
            bindingErrorDisplay.setText(null);
            CancelPayProgressDialog.showProgress(activity);
            // The suffix view's text is appended as it is, so the name "shop" with suffix ".x" is
            // submitted as "shop.x".
            activity.new SubmitBindingThread(name+bindingDomainSuffixDisplay.getText().toString()).start();
        }
    }
}
