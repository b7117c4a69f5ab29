/*
 * Handles the pick from the export-target dialog: position 0 writes the export to a USB disk and
 * reports the outcome in a toast, position 1 opens the activity's e-mail input.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;

class ExportSourceSelectListener implements ChoiceDialog.ChoiceListener {
    final WeChatWeshopBindingActivity activity;

    ExportSourceSelectListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        // 0: export to a USB disk, 1: send by e-mail
        switch (position) {
            case 0:
                // A USB disk counts as present only when ToastUtil.getUdiskList returns a
                // non-empty list; with none, the dialog stays open and a tip toast is shown
                // instead.
                boolean found = ToastUtil.getUdiskList(activity.getActivity(), true).size() != 0;
                if (found) {
                    if (activity.exportViaUsb()) {
                        Toast.makeText(activity.getActivity(), activity.getString(R.string.pos_report_export_u_suc), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.getActivity(), activity.getString(R.string.pos_export_fail), Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed after every attempt, whether exportViaUsb succeeded
                    // or failed.
                    activity.exportDialog.dismiss();
                } else {
                    Toast.makeText(activity.getActivity(), activity.getString(R.string.pos_no_udisk_tip), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                activity.showEmailInput();
        }
    }
}
