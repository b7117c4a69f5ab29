/*
 * Checks the typed address and the network, then switches the dialog to its sending state and asks
 * the presenter to send the mail.
 */
package com.ixsalia.tableorder.deletedata;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.NetworkUtils;

class SendMailClickListener implements View.OnClickListener {
    final DeleteDataDialog dialog;

    SendMailClickListener(DeleteDataDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The full address joins the field text and the domain text with nothing in between, so
        // the domain text supplies any separator.
        String strMailAddress = dialog.address.getText().toString()+ dialog.domain.getText().toString();
        // Only the local part is checked, and an empty one stops the request with an inline error.
        if (dialog.address.length() == 0) {
            dialog.tvError.setText(R.string.pos_delete_data_mail_no_input);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(dialog.context)) {
            dialog.tvError.setText(R.string.pos_can_not_use_normally);
            return;
        }
        // The busy state is set before the request, so both buttons are hidden while the request
        // runs.
        dialog.showSendingMail();
        //发送需要的数据到邮箱
        dialog.mPresenter.requestSendMail(strMailAddress, "noreply@mailer.example");
    }
}
