/*
 * Saves the number of backups to keep when the spinner selection changes, and shows that number
 * with its unit in the label.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.IxsaliaPreferenceManager;

class NumsSelectedListener implements AdapterView.OnItemSelectedListener {

    final BackUpSetting setting;

    NumsSelectedListener(BackUpSetting setting) {
        this.setting = setting;
    }

    //选中设置备份数量
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setting.BackUpNumsSpinnerTv.setText(setting.Nums[position] + setting.NumsUnit);
        IxsaliaPreferenceManager ixsaliaSPManager = new IxsaliaPreferenceManager(setting);
        // Nums holds numeric strings: "5" is shown as 5 plus NumsUnit and stored as 5; a
        // non-numeric entry would throw NumberFormatException.
        ixsaliaSPManager.setBackUpNums(Integer.parseInt(setting.Nums[position]));
        ixsaliaSPManager.close();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // DO NOTHING
    }
}
