/*
 * Offers the two connection types, serial at position 0 and USB at position 1. TypeSelectListener
 * turns the position back into type 1 or 2.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class TypeClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    TypeClickListener(CustomerDisplaySettingActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        new ChoiceDialog(activity.getActivity(), new String[] {
                activity.getTypeName(1),
                activity.getTypeName(2),
        },
                new TypeSelectListener(this)).show();
    }
}
