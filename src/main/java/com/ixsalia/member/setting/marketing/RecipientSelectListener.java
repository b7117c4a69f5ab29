/*
 * Handles a recipient pick in three steps: it highlights the position in the dialog, passes it to
 * checkRecipientSelection, then writes the item into the recipient text view.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.SelectDialog;

class RecipientSelectListener implements SelectDialog.OnSelectListener<CharSequence> {

    final DiscountMarketActivity activity;

    RecipientSelectListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence item) {
        dialog.selectPosition(position);
        activity.checkRecipientSelection(position);
        activity.content.recipientLayout.recipientText.getView().setText(item);
    }
}
