/*
 * Background thread that mails one block report: the subject carries the blocked time read from
 * the application's preference manager, and the body is the block info's string form.
 */
package com.ixsalia.tableorder.pos;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.ToastUtil;

class BlockReportThread extends Thread{
    /**
     * Kept for reference only, since run() reads just the block info and the preferences.
     */
    final BlockReportInterceptor interceptor;
    final com.github.moduth.blockcanary.a.a_2 blockInfo;

    BlockReportThread(BlockReportInterceptor interceptor, com.github.moduth.blockcanary.a.a_2 blockInfo) {
        super();
        this.interceptor = interceptor;
        this.blockInfo = blockInfo;
    }

    @Override
    public void run() {
        final IxsaliaPreferenceManager preferenceManager = RootApplication.getIxsaliaPreferenceManager();
        // The stored value is appended to the fixed text "blocked for ".
        String blockTime = "blocked for " + preferenceManager.getBlockedTime();
        // There is one fixed recipient, and the trailing array is passed empty.
        ToastUtil.sendEmail(new String[]{"crash@reports.example"},
                blockTime,
                blockInfo.toString(),
                new String[]{});
    }
}
