/*
 * Reacts to a pick in the SMS content select dialog: it hides the editor's cursor and selection,
 * shows the picked text as styled by the activity, then lets the activity act on that position.
 */
package com.ixsalia.member.setting.marketing;

import android.annotation.TargetApi;

import com.ixsalia.ui.dialog.SelectDialog;

class ContentSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final DiscountMarketActivity activity;

    ContentSelectListener(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @TargetApi(16)
    @Override
    public void onItemSelected(SelectDialog dialog, int position, CharSequence item) {
        activity.content.smsContentLayout.contentEditor.getView().setSelected(false);
        activity.content.smsContentLayout.contentEditor.getView().setCursorVisible(false);
        activity.content.smsContentView.setText(activity.getSpannableStringBuilder(item.toString()));
        // Runs after the text is set and receives the list position, not the text.
        activity.selectSmsBasicInfo(position);
    }


}
