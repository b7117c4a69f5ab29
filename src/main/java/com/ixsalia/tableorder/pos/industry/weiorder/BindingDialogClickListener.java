/*
 * Click handler that opens the binding dialog on WeChatWeshopBindingActivity through
 * showBindingDialog, and does nothing else.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class BindingDialogClickListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity weChatWeshopBindingActivity;

    BindingDialogClickListener(WeChatWeshopBindingActivity weChatWeshopBindingActivity) {
        this.weChatWeshopBindingActivity = weChatWeshopBindingActivity;
    }

    @Override
    public void onClick(View v) {
        weChatWeshopBindingActivity.showBindingDialog();
    }
}
