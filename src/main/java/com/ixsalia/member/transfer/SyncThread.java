/*
 * Background thread that runs a full member sync over every record up to now. It hands the result
 * and the showResult flag to the presenter.
 */
package com.ixsalia.member.transfer;

import app.db.archive.SyncDataType;

class SyncThread extends Thread {
    final ImportPresenter presenter;
    final boolean showResult;

    SyncThread(ImportPresenter importPresenter, boolean isShow) {
        this.presenter = importPresenter;
        this.showResult = isShow;
    }

    @Override
    public void run() {
        // Full sync is turned on before the call so the range from time 0 to the current time is
        // synced in full.
        this.presenter.syncManager.getSyncSettings().setFullSync(true);
        this.presenter.onSyncFinished(this.presenter.syncManager.sync(SyncDataType.MEMBER, 0L, System.currentTimeMillis()), this.showResult);
    }
}
