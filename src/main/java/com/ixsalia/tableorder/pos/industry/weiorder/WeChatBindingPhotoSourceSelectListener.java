/*
 * Maps the photo source dialog's choice to an action. Position 0 creates a photo file with
 * PhotoHelper and passes it to takePhoto; position 1 starts photo selection.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

class WeChatBindingPhotoSourceSelectListener implements ChoiceDialog.ChoiceListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingPhotoSourceSelectListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        // Any other position matches no case and does nothing.
        switch (position) {
            case 0:
                activity.takePhoto(PhotoHelper.createPhotoFile(activity.getActivity()));
                break;
            case 1:
                activity.startSelectPhoto();
                break;
        }
    }
}
