/*
 * Called when the scan dialog is cancelled. It makes the view show the manual-search message.
 */
package com.ixsalia.member.transfer;

import android.content.DialogInterface;

import com.ixsalia.vip.R;

class ScanCancelListener implements DialogInterface.OnCancelListener {
    final ImportPresenter presenter;

    ScanCancelListener(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.presenter.view.noFilesView(this.presenter.context.getString(R.string.pos_please_manual_search));
    }
}
