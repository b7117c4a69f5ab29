package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

/**
 * Receives the result of ImageUploadThread on the main thread: what 1 means the cover was
 * uploaded to fragment.sClickedImageNetPath, 0 an upload failure, -1 no network.
 */
class ShowUploadViewHandler extends Handler {
    final WeshopInfoFragment fragment;

    ShowUploadViewHandler(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (msg.what == 1) {
            // The new cover becomes part of the edits and is shown and stored locally at once, as
            // its CDN address (the image loader and the preview take the cover as an address).
            String cover = RootUrlParameter.cdnImageUrl + fragment.sClickedImageNetPath;
            fragment.presenter.setCoverFigure(cover);
            fragment.setCoverFigure(cover);
        } else {
            ToastUtil.show(fragment.getString(msg.what == -1 ? R.string.please_check_network : R.string.weshop_cover_upload_failed));
            // The cover area goes back to what it showed before the upload.
            fragment.applyCoverFigure(fragment.coverFigureUrl, fragment.hasCoverFigure);
        }
    }
}
