/*
 * Reports the outcome of a weshop export on the UI side. Success shows a toast and dismisses the
 * fragment's export dialog; failure shows a toast and leaves the dialog open.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class ExportResultRunnable implements Runnable {
    final WeshopBindingFragment.ExportCallback exportCallback;
    final boolean exportSucceeded;

    ExportResultRunnable(WeshopBindingFragment.ExportCallback exportCallback, boolean exportSucceeded) {
        this.exportCallback = exportCallback;
        this.exportSucceeded = exportSucceeded;
    }

    @Override
    public void run() {
        // When the fragment has no activity, this returns before getString and Toast, since
        // neither has a context to use.
        if (exportCallback.weshopBindingFragment.getActivity() == null) {
            return;
        }
        if (exportSucceeded) {
            Toast.makeText(exportCallback.weshopBindingFragment.getActivity(), exportCallback.weshopBindingFragment.getString(R.string.pos_export_success), Toast.LENGTH_SHORT).show();
            exportCallback.weshopBindingFragment.exportDialog.dismiss();
        } else {
            Toast.makeText(exportCallback.weshopBindingFragment.getActivity(), exportCallback.weshopBindingFragment.getString(R.string.pos_export_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
