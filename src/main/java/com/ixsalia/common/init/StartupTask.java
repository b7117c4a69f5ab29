/*
 * Runs account setup, app initialization, then sync data loading, in that order, on this thread
 * once started.
 */
package com.ixsalia.common.init;

import com.ixsalia.sync.model.SyncDataLoader;
import com.ixsalia.wallet.AlipayAccountSetup;

final class StartupTask extends Thread {

    @Override
    public void run() {
        AlipayAccountSetup.setAlipayAccount();
        AppInitializer.initialize();
        SyncDataLoader.load();
    }
}
