/*
 * Click handler that asks MainSetting to show its quit prompt and does nothing more.
 */
package com.ixsalia.tableorder.pos.industry.setting;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final MainSetting mainSetting;

    QuitClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public void onClick(View v) {
        mainSetting.promptBeforeQuit();
    }
}
