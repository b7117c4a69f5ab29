/*
 * Handles a pick in the recipient dialog: it marks the position in the dialog, has the activity
 * check that position, then shows the picked text in the recipient field.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.SelectDialog;

class RecipientSelectBackupListener implements SelectDialog.OnSelectListener<CharSequence> {

    final DiscountMarketActivity activity;

    RecipientSelectBackupListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence item) {
        dialog.selectPosition(position);
        activity.checkRecipientSelection(position);
        activity.content.recipientLayout.recipientText.getView().setText(item);
    }
}
