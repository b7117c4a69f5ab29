/*
 * Click handler inside the permission popup: it opens MainSetting's quit prompt first, then
 * dismisses the popup.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

class QuitPopupClickListener implements View.OnClickListener {
    final MainSetting mainSetting;

    QuitPopupClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onClick(View v) {
        mainSetting.promptBeforeQuit();
        mainSetting.permissionPopupWindow.dismiss();
    }
}
