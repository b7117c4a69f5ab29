package com.ixsalia.print.usage.receipt;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

/**
 * Hands the typed receipt header to the presenter, except while the screen itself fills the field.
 */
class PageHeaderWatcher extends RankTextWatcher {
    final ReceiptPreviewActivity activity;

    PageHeaderWatcher(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.blockTextWatcher) {
            activity.mPresenter.setPageHeader(s.toString());
        }
    }
}
