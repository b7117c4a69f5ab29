/*
 * Closes the popup window it was built with whenever the attached view is clicked, whichever view
 * is passed to onClick.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;
    final PopupWindow popupWindow;

    DismissPopupClickListener(WeChatWeshopBindingActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
