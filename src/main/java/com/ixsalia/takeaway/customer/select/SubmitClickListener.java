/*
 * Checks the required telephone form fields when submit is tapped and starts the background save.
 */
package com.ixsalia.takeaway.customer.select;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.entity.Customer;
import com.ixsalia.takeaway.R;

class SubmitClickListener implements View.OnClickListener {
    final BaseTelephoneDialog dialog;

    SubmitClickListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 手机号
        if (TextUtils.isEmpty(dialog.etPhone.getText().toString().trim())) {
            Toast.makeText(dialog.mContext,
                    dialog.mContext.getString(R.string.pos_member_mobile_can_not_be_empty), Toast.LENGTH_SHORT)
                    .show();
            dialog.etPhone.requestFocus();
            return;
        } else if (TextUtils.isEmpty(dialog.etArea.getText().toString().trim())) {
            Toast.makeText(dialog.mContext,
                    dialog.mContext.getString(R.string.pos_telephone_area_can_not_be_empty), Toast.LENGTH_SHORT).show();
            dialog.etArea.requestFocus();
            return;
        } else if (TextUtils.isEmpty(dialog.etAddress.getText().toString().trim())) {
            Toast.makeText(dialog.mContext,
                    dialog.mContext.getString(R.string.pos_telephone_address_can_not_be_empty), Toast.LENGTH_SHORT).show();
            dialog.etAddress.requestFocus();
            return;
        } else {
            // A fresh SubmitTask is built each time because an AsyncTask can be executed only
            // once. getParameter runs here on the UI thread, so blank birthday, balance and rank
            // are filled with defaults before the task starts.
            dialog.submitTask = dialog.new SubmitTask();
            Customer entity = dialog.getParameter();
            dialog.submitTask.execute(entity.phone);
        }
    }
};
