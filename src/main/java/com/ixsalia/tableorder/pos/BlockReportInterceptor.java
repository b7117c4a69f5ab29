/*
 * Hooks into the blockcanary library: when its a(context, info) callback fires, the base handling
 * runs first and then a BlockReportThread is started with the same info.
 */
package com.ixsalia.tableorder.pos;

import android.content.Context;

class BlockReportInterceptor extends com.github.moduth.blockcanary.e_2{
    BlockReportInterceptor(PosDownloaderAfterLogin outer) {
        super();
        this.outer = outer;
    }

    final PosDownloaderAfterLogin outer;

    @Override
    public void a(Context context, com.github.moduth.blockcanary.a.a_2 info) {
        super.a(context, info);
        // The report runs on its own thread, so this callback returns without waiting for it.
        new BlockReportThread(this, info).start();
    }

    @Override
    public boolean PD() {
        return false;
    }
}
