/*
 * After a refresh succeeds, updates the shop state and clears each listed table's order using its
 * current number's order number, then deletes table info after the last table. If the refresh
 * fails, it reports false through TableOrderSync.notifyResult and stops.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

import app.pay.settings.PosSettings;

final class TableRefreshCallback implements CompletionCallback {
    final ArrayList tables;
    final CompletionCallback callback;
    final boolean reconnect;

    TableRefreshCallback(ArrayList tables, CompletionCallback callback, boolean disconnect) {
        this.tables = tables;
        this.callback = callback;
        // The constructor's disconnect flag is stored as reconnect and passed unchanged to
        // deleteTableInfo.
        this.reconnect = disconnect;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        // With an empty list, the loop body never runs, so neither deleteTableInfo nor
        // notifyResult is reached.
        for (int i = 0; i < this.tables.size(); i++) {
            if (success) {
                OpenTableUtils.updateShopState(PosSettings.getInstance().getShopId(), 0);
                TableOrderSync.clearTableOrder((TableEntity) this.tables.get(i), ((TableEntity) this.tables.get(i)).getNumberEntity().getOrderNo());
            } else {
                TableOrderSync.notifyResult(callback, false);
                return;
            }
            if (this.tables.size() - 1 == i) {
                TableOrderSync.deleteTableInfo(callback, reconnect);
            }
        }
    }

}
