/*
 * Runs on its own thread to rebuild the POS server link: it checks LAN status, marks the
 * initializer for reconnect and closes it, then connects to the server address from settings. Any
 * exception is only printed.
 */
package com.ixsalia.tableorder.main;

import app.debug.log.AppInitializer;
import app.pay.settings.PosSettings;

import com.ixsalia.common.NetTasks;

class ConnectionReconnectThread extends Thread {
    final TableOrderReceiver owner;
    final AppInitializer initializer;

    ConnectionReconnectThread(TableOrderReceiver owner, AppInitializer initializer) {
        this.owner = owner;
        this.initializer = initializer;
    }

    @Override
    public void run() {
        try {
            NetTasks.checkLanStatus();
            initializer.setReconnect(true);
            initializer.close();
            owner.owner.getMConnectPresenter().connectWithIp(PosSettings.getInstance().getServerAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
