/*
 * Records each printer connection result on the selected printer that matches the address, then
 * posts a PrinterStateUpdater built with this listener to run on the main thread.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.util.ThreadUtil;

class PrinterConnectionListener implements PrintManager.ConnectionObserver {
    final TableOrderActivity tableOrderActivity;
    PrinterConnectionListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onConnectResult(String sDeviceAddress, boolean connected) {
        tableOrderActivity.findSelectedPrinter(sDeviceAddress).setConnected(connected);
        ThreadUtil.runInMainThread(new PrinterStateUpdater(this));
    }
}
