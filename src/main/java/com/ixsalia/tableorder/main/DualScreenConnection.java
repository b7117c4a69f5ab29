/*
 * Binds the secondary-display service to the order activity. On connect it stores the service and
 * its presentation, resets the presentation, shows the stored IP address on it, and passes the
 * presentation to the cart adapter and the settlement dialog if these exist. On disconnect it
 * releases them in the same order and then clears both activity fields.
 */
package com.ixsalia.tableorder.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.util.IxsaliaPreferenceManager;

class DualScreenConnection implements ServiceConnection {

    final TableOrderActivity activity;

    DualScreenConnection(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is expected to be the service's LocalBinder; the service is reached through
        // it.
        activity.dualScreenService = ((DualScreenService.LocalBinder) iBinder).getService();
        activity.presentation = activity.dualScreenService.getPresentation();
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(activity.getActivity());
        String ipAddress = lpm.getIpAddress();
        // The preference manager is closed as soon as the address has been read.
        lpm.close();
        activity.presentation.getProductPresenter().init();
        activity.presentation.getImageManager().resetView();
        activity.presentation.getImageManager().showMessage(ipAddress);
        // The cart adapter or settlement dialog may not exist yet; whichever is missing is skipped
        // here.
        if (activity.selectedAdapter != null) {
            activity.selectedAdapter.setDualScreenCallback(activity.presentation.getProductPresenter());
        }
        if (activity.settlementDialog != null) {
            activity.settlementDialog.get().setPresentation(activity.presentation);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (activity.selectedAdapter != null) {
            activity.selectedAdapter.releaseDualScreen();
        }
        if (activity.settlementDialog != null) {
            activity.settlementDialog.get().clearPresentation();
        }
        // The fields are cleared only after the adapter and the settlement dialog have let go of
        // the presentation.
        activity.presentation = null;
        activity.dualScreenService = null;
    }
}
