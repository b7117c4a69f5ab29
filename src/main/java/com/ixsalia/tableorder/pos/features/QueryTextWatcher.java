/*
 * Text watcher that shows the clear button while the activity's product query field holds text and
 * hides it once the field is empty. Only afterTextChanged acts, and it reads the field itself
 * rather than the Editable it receives.
 */
package com.ixsalia.tableorder.pos.features;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class QueryTextWatcher implements TextWatcher {

    final ProductPictureManagementActivity activity;
    final View clearButton;
    QueryTextWatcher(ProductPictureManagementActivity activity, View clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats both null and zero-length text as empty; a single space counts
        // as text and keeps the button visible.
        if (TextUtils.isEmpty(activity.product_query_et.getText().toString())) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
