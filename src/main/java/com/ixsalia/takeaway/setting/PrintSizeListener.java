/*
 * Receives the index picked in the copies choice dialog and passes it to the activity, which turns
 * index 0 into one copy.
 */
package com.ixsalia.takeaway.setting;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * 打印份数选择事件
 */
class PrintSizeListener implements ChoiceDialog.ChoiceListener {
    final SettingTakeAwayActivity activity;

    PrintSizeListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        activity.setPrintSize(position);
    }
}
