/*
 * Called when the folder dialog is cancelled. It makes the view show the manual-search message, as
 * the other cancel listeners do.
 */
package com.ixsalia.member.transfer;

import android.content.DialogInterface;

import com.ixsalia.vip.R;

class FolderCancelListener implements DialogInterface.OnCancelListener {
    final ImportPresenter presenter;

    FolderCancelListener(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.presenter.view.noFilesView(this.presenter.context.getString(R.string.pos_please_manual_search));
    }
}
