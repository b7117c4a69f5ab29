/*
 * Handles the choice of a storage device. It stores the chosen path and index on the shared
 * ImportPresenter, then searches that path with the presenter's file filter. If files are found,
 * it opens a file ChoiceDialog with the last chosen file selected. Cancelling that dialog brings
 * up the manual-search message.
 */
package com.ixsalia.member.transfer;

import app.pay.account.AccountChecker;
import com.ixsalia.ui.dialog.ChoiceDialog;

class DeviceSelectListener implements ChoiceDialog.ChoiceListener {
    final ImportPresenter presenter;

    DeviceSelectListener(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void onChoice(int which) {
        this.presenter.sSelDevicePath = this.presenter.arrDevicePath.get(which);
        this.presenter.selectedDeviceIndex = which;
        this.presenter.fileList = AccountChecker.searchFiles(this.presenter.sSelDevicePath, ImportPresenter.fileFilter, true, true);
        String[] fileNames = new String[this.presenter.fileList.size()];
        for (int i = 0; i < this.presenter.fileList.size(); i++) {
            // Each search result is a map, and its "path" entry becomes the dialog label; a
            // missing entry shows as the text "null".
            fileNames[i] = String.valueOf(this.presenter.fileList.get(i).get("path"));
        }
        // With no matching files, no dialog opens and the view gets no callback, so the screen
        // stays as it was.
        if (fileNames.length > 0) {
            ImportPresenter importPresenter = this.presenter;
            importPresenter.fileDialog = new ChoiceDialog(importPresenter.context, fileNames, this.presenter.fileSelectListener);
            this.presenter.fileDialog.setWidth(500);
            this.presenter.fileDialog.setSelect(this.presenter.selectedFileIndex);
            this.presenter.fileDialog.setOnCancelListener(new FileDialogCancelListener(this));
            this.presenter.fileDialog.show();
        }
    }
}
