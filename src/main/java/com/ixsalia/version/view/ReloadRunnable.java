/*
 * When run, reveals the hidden topics of the adapter reached through the callback's listener.
 */
package com.ixsalia.version.view;

class ReloadRunnable implements Runnable {
    final UpgradeCallback callback;

    ReloadRunnable(UpgradeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.pageLoader.revealHiddenTopics();
    }
}
