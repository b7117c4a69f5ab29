/*
 * Applies a choice from the search time dialog. Picking the label already shown does nothing.
 * Otherwise it shows the new label, saves the entry of timeValues at the same index to
 * preferences, marks that position selected in the dialog and sends command 5 to PushService.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.notification.PushService;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

class SearchTimeSelectListener implements ChoiceDialog.ChoiceListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.SearchTimeClickListener clickListener;

    SearchTimeSelectListener(SearchTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onChoice(int position) {
        // The check compares trimmed label text, and the saved value is looked up by position, so
        // timeLabels and timeValues must stay index-aligned.
        if (!clickListener.qrCodeSetting.tv_weiorder_search_time.getText().toString().trim().equals(clickListener.qrCodeSetting.timeLabels[position])) {
            clickListener.qrCodeSetting.tv_weiorder_search_time.setText(clickListener.qrCodeSetting.timeLabels[position]);
            IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(
                    clickListener.qrCodeSetting.getActivity());
            mIxsaliaPreferenceManager.setSearchTime(clickListener.qrCodeSetting.timeValues[position]);
            // A preference manager is opened for each choice and closed right after the value is
            // saved.
            mIxsaliaPreferenceManager.close();

            clickListener.qrCodeSetting.pickDialog.setSelect(position);
            PushService.startCommand(clickListener.qrCodeSetting.getActivity(), 5);
        }
    }
}
