/*
 * Loads the list of device paths onto the presenter. When template download is enabled in
 * AppConfig, it downloads a template and reports the result to the handler.
 */
package com.ixsalia.member.transfer;

import android.os.Message;

import app.pay.config.AppConfig;
import com.ixsalia.util.ToastUtil;

class LoadDevicePathTask implements Runnable {
    final ImportPresenter presenter;

    LoadDevicePathTask(ImportPresenter importPresenter) {
        this.presenter = importPresenter;
    }

    @Override
    public void run() {
        this.presenter.arrDevicePath = ToastUtil.getDevicePaths(this.presenter.mActivity, true);
        if (AppConfig.getInstance().isTemplateDownloadEnabled()) {
            // Uses sSelDevicePath, which is set only when a device is chosen in
            // DeviceSelectListener, so the first run may pass whatever value it holds before that.
            boolean downloaded = this.presenter.importer.downloadTemplate(this.presenter.mActivity, this.presenter.sSelDevicePath);
            Message msg = new Message();
            // what 3 with a Boolean in obj goes to TransferHandler's template branch.
            msg.what = 3;
            msg.obj = Boolean.valueOf(downloaded);
            this.presenter.handler.sendMessage(msg);
        }
    }
}
