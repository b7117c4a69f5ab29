/*
 * Maps a size choice to fixed tag dimensions. For example, index 0 gives 40 by 30 and index 1
 * gives 60 by 40, and any other index is ignored.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.ChoiceDialog;

class SizeSelectListener implements ChoiceDialog.ChoiceListener {

    final TagPreviewActivity activity;

    SizeSelectListener(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        switch(which) {
            case 0:
                // setSize returns false and changes nothing if the size fails validation, and that
                // result is dropped here.
                activity.mPresenter.setSize(40,30) ;
                break;
            case 1:
                activity.mPresenter.setSize(60,40) ;
                break;
            default:
                break;
        }
    }
}
