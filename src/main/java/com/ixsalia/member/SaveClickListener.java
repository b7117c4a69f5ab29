/*
 * Forwards clicks on the save control to the activity's save method, which holds all the saving
 * logic.
 */
package com.ixsalia.member;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MemberChangeActivity activity;

    SaveClickListener(MemberChangeActivity memberChangeActivity) {
        activity = memberChangeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
