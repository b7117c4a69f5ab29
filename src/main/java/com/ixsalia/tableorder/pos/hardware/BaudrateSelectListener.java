package com.ixsalia.tableorder.pos.hardware;

import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * Updates only the baud rate row's text. The setting's baud rate is not changed here.
 */
class BaudrateSelectListener implements ChoiceDialog.ChoiceListener {
    BaudrateSelectListener(BaudRateClickListener baudRateClickListener, String[] baudrates) {
        this.baudRateClickListener = baudRateClickListener;
        this.baudrates = baudrates;
    }

    @Override
    public void onChoice(int position) {
        baudRateClickListener.activity.content.baudrateRow.tvRight.getView().setText(baudrates[position]);
    }

    final BaudRateClickListener baudRateClickListener;
    final String[] baudrates;
}
