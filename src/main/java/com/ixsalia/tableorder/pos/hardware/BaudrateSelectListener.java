package com.ixsalia.tableorder.pos.hardware;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * Sets the chosen baud rate on the setting that save() stores, and shows it in the row.
 */
class BaudrateSelectListener implements ChoiceDialog.ChoiceListener {
    BaudrateSelectListener(BaudRateClickListener baudRateClickListener, String[] baudrates) {
        this.baudRateClickListener = baudRateClickListener;
        this.baudrates = baudrates;
    }

    @Override
    public void onChoice(int position) {
        baudRateClickListener.activity.setting.setBaudrate(Integer.parseInt(baudrates[position]));
        baudRateClickListener.activity.content.baudrateRow.tvRight.getView().setText(baudrates[position]);
    }

    final BaudRateClickListener baudRateClickListener;
    final String[] baudrates;
}
