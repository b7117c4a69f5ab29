/*
 * Dismisses the PopupWindow passed at construction each time the attached view is clicked; the
 * fragment takes no part in the click.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;
    final PopupWindow popupWindow;

    PopupDismissClickListener(WeshopBindingFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
