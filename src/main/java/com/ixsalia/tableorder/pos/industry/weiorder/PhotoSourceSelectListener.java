/*
 * Turns a ChoiceDialog pick into a photo source: row 0 takes a photo into the URI from
 * PhotoHelper.getTakePhotoUri, row 1 starts picking a stored photo; other rows do nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

class PhotoSourceSelectListener implements ChoiceDialog.ChoiceListener {
    final WeshopBindingFragment fragment;

    PhotoSourceSelectListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(int position) {
        switch (position) {
            case 0:
                fragment.takePhoto(PhotoHelper.getTakePhotoUri(fragment.getActivity()));
                break;
            case 1:
                fragment.startSelectPhoto();
        }
    }
}
