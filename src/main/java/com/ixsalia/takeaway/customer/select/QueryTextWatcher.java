/*
 * Shows the clear button while the query has text, and starts a search automatically when the text
 * reaches set lengths.
 */
package com.ixsalia.takeaway.customer.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class QueryTextWatcher implements TextWatcher {
    final CustomerSelectBase dialog;

    QueryTextWatcher(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final int len = dialog.et_query.getText().toString().trim().length();
        boolean isLonger = dialog.lastQueryLength - len < 0;
        dialog.lastQueryLength = len;
        if (len > 0) {
            dialog.btn_clean.setVisibility(View.VISIBLE);
        } else {
            dialog.btn_clean.setVisibility(View.GONE);
        }
        // Fires only when the trimmed length grows to 5 or 10: typing 1380 and then 0 searches,
        // but deleting from 6 to 5 does not. Clearing the filter makes SearchClickListener treat
        // the text as new.
        if ((len == 5 || len == 10) && isLonger) {
            dialog.setFilter("");
            dialog.suppressSearch = true;
            dialog.btn_submit.performClick();
        }
    }
}
