/*
 * Uploads table numbers through TableOrderSync with OpenTableSyncInnerCallback and false, the
 * result reaching the activity through that callback; call start(), not run(), to keep the upload
 * off the caller's thread.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableOrderSync;

class OpenTableSyncThread extends Thread{//同步开台数据的线程
    final OpenTableSettingActivity activity;

    OpenTableSyncThread(OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        try {
            TableOrderSync.uploadTableNumbers(
                    new OpenTableSyncInnerCallback(this),
                    false);
        } catch (TableOperationException e) {
            e.printStackTrace();
        }
    }
};
