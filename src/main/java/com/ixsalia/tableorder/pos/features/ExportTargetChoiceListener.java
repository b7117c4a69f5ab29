/*
 * Handles the export-target dialog for a fixed table range. Index 0 exports to a USB device and
 * index 1 opens the mail dialog. Any other index does nothing.
 */
package com.ixsalia.tableorder.pos.features;

import android.widget.Toast;

import java.util.List;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.ToastUtil;

class ExportTargetChoiceListener implements ChoiceDialog.ChoiceListener {
    ExportTargetChoiceListener(ScanOrderExportFragment fragment, int start, int end) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onChoice(int which) {
        switch (which) {
            case 0:
                List<?> usbFiles = ToastUtil.getUsbDevices(fragment.getActivity(), true);
                boolean hasUsb = usbFiles.size() != 0;
                // With no USB device found, this shows a toast and returns before the export, so
                // the dialog stays open.
                if (!hasUsb) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.backup_menu_no_usb), Toast.LENGTH_SHORT).show();
                    return;
                }
                //导出至U盘
                fragment.chooseDeviceAndExport(start, end);
                fragment.exportDialog.dismiss();
                break;
            case 1:
                fragment.showMailDialog(start, end);
                break;
        }

    }

    final ScanOrderExportFragment fragment;
    final int start;
    final int end;
}
