/*
 * Opens a single-choice dialog of fixed baud rates when the baud-rate row is clicked, preselecting
 * the rate the row shows; BaudrateSelectListener gets this listener and the same array to handle
 * the pick.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class BaudRateClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity activity;

    BaudRateClickListener(CustomerDisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] items = new String[]{"2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};
        // Stays -1 when the shown text matches no item, for example an empty row; trimming lets "
        // 9600 " still match index 2.
        int selectIndex = -1;
        String baudrate = activity.content.baudrateRow.tvRight.getView().getText().toString().trim();
        // preselect the baud rate currently shown
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(baudrate)) {
                selectIndex = i;
                break;
            }
        }


        ChoiceDialog listDialog = new ChoiceDialog(activity, items, new BaudrateSelectListener(this, items));
        listDialog.setSelect(selectIndex);

        listDialog.show();
    }
}
