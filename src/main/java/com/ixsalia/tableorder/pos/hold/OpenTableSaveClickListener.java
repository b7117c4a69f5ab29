/*
 * Saves through the activity only when isChanged reports edits; the save result is ignored and the
 * screen stays open, unlike the confirm dialog path.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class OpenTableSaveClickListener implements View.OnClickListener{
    final OpenTableSettingActivity activity;
    OpenTableSaveClickListener (OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.isChanged()) {
            activity.save();
        }
    }
};
