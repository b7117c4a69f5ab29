/*
 * Search-button handler: a new query runs search, while an empty or unchanged query selects the
 * default row instead.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final CustomerSelectBase dialog;

    SearchClickListener(CustomerSelectBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The filter, with every % removed, is compared to the trimmed text: filter %138% and text
        // 138 count as unchanged.
        if (dialog.vipFilter.getFilter().replaceAll("\\%", "").equals(dialog.et_query.getText().toString().trim())
                || "".equals(dialog.et_query.getText().toString().trim())) {
            dialog.queryChanged = false;
        } else {
            dialog.queryChanged = true;
        }

        if (dialog.queryChanged) {
            dialog.phoneEntity = null;
            dialog.search();
        } else {
            dialog.selectDefault();
        }
    }
}
