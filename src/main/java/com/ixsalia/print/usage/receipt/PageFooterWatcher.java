package com.ixsalia.print.usage.receipt;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

/**
 * Hands the typed receipt footer to the presenter, except while the screen itself fills the field.
 */
class PageFooterWatcher extends RankTextWatcher {
    final ReceiptPreviewActivity activity;

    PageFooterWatcher(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.blockTextWatcher) {
            activity.mPresenter.setPageFooter(s.toString());
        }
    }
}
