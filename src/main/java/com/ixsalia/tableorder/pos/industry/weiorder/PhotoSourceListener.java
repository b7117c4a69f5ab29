/*
 * Maps the chosen index onto the fragment: 0 takes a photo into the fragment's photoFile, 1 starts
 * photo selection, and any other index is ignored.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * 完成对照片源头的对话框监听
 */
class PhotoSourceListener implements ChoiceDialog.ChoiceListener {
    final PhotoPickClickListener listener;

    PhotoSourceListener(PhotoPickClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChoice(int i) {
        switch (i) {
            case 0:
                listener.fragment.takePhoto(listener.fragment.photoFile);
                break;
            case 1:
                listener.fragment.startSelectPhoto();
                break;
        }
    }
}
