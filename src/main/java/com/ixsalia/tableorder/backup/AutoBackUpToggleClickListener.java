/*
 * Click handler that inverts the stored auto-backup flag through a preference manager, then has
 * the BackUpSetting screen reload its data.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;

import com.ixsalia.util.IxsaliaPreferenceManager;

class AutoBackUpToggleClickListener implements View.OnClickListener {
    final BackUpSetting backUpSetting;

    AutoBackUpToggleClickListener(BackUpSetting backUpSetting){
        this.backUpSetting = backUpSetting;
    }

    @Override
    public void onClick(View v) {

        IxsaliaPreferenceManager mPM = new IxsaliaPreferenceManager(backUpSetting);

        if(mPM.isAutoBackUpEnabled()){
            mPM.setAutoBackUpEnabled(false);
        }else{
            mPM.setAutoBackUpEnabled(true);
        }

        // Reloading after the write lets the screen show the new flag value.
        backUpSetting.initData();

        mPM.close();
    }
}
