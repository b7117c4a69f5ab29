/*
 * Closes the kitchen print setting screen on click after logging the current listNotPrint; it does
 * not save the list itself.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

import com.ixsalia.util.LogUtil;

class PrintSettingBackListener implements View.OnClickListener {
    final KitchenPrintSetting setting;

    PrintSettingBackListener(KitchenPrintSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("listNotPrint=" + setting.listNotPrint);
        setting.finish();
    }
}
