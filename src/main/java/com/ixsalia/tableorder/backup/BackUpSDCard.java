/*
 * Configures the backup screen for the SD-card device type, then builds views and listeners and
 * calls DeleteBackUpOld.
 */
package com.ixsalia.tableorder.backup;

import android.os.Bundle;

public class BackUpSDCard extends BackUpRootActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        nDeviceType = nSdDeviceType;

        setViews();
        setListens();

        DeleteBackUpOld();
    }
}
