/*
 * Records which file the user picked on the presenter and passes its path to the view. A choice
 * without a selection shows the manual-search message instead.
 */
package com.ixsalia.member.transfer;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

class FileSelectListener implements ChoiceDialog.ChoiceListener {
    final ImportPresenter presenter;

    FileSelectListener(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void onChoice(int which) {
        // A negative index means nothing was picked; any index of zero or more must fall within
        // the fileList that produced the dialog.
        if (which > -1) {
            ImportPresenter importPresenter = this.presenter;
            importPresenter.selectedFilePath = String.valueOf(importPresenter.fileList.get(which).get("path"));
            this.presenter.selectedFileIndex = which;
            this.presenter.view.queryFilesSuccess(this.presenter.selectedFilePath);
            return;
        }
        this.presenter.view.noFilesView(this.presenter.context.getString(R.string.pos_please_manual_search));
    }
}
