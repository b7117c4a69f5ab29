/*
 * On a click, shows the QR code setting instruction text through MessagePopup, anchored to the
 * clicked view.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.MessagePopup;

class InstructionClickListener implements View.OnClickListener {
    InstructionClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new MessagePopup(activity);
        String string = activity.getString(R.string.pos_instruction_qrcode_setting);
        // Passes the clicked view so the message is tied to that view.
        MessagePopup.toggleMessage(activity, string, view);
    }

    final ScanCodeOrderDishesActivity activity;
}
