/*
 * Reports an export result for the binding activity as a toast. On success it also dismisses the
 * export dialog, while a failure leaves the dialog open.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class WeChatBindingExportResultRunnable implements Runnable {
    final boolean success;
    final WeChatWeshopBindingActivity.ExportTask exportTask;

    WeChatBindingExportResultRunnable(WeChatWeshopBindingActivity.ExportTask exportTask , boolean success) {
        this.exportTask = exportTask;
        this.success = success;
    }

    @Override
    public void run() {
        // Returns early when getActivity gives null, so no toast is built without a context.
        if(exportTask.activity.getActivity() == null) return;
        if (success) {
            Toast.makeText(exportTask.activity.getActivity(), exportTask.activity.getString(R.string.pos_export_success), Toast.LENGTH_SHORT).show();
            exportTask.activity.exportDialog.dismiss();
        } else {
            Toast.makeText(exportTask.activity.getActivity(), exportTask.activity.getString(R.string.pos_export_fail) , Toast.LENGTH_SHORT).show();
        }
    }
}
