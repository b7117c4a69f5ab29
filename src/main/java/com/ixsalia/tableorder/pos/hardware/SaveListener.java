/*
 * Runs the activity's save from the title bar; a failed check keeps the screen open.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

class SaveListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    SaveListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
