/*
 * Persists the kitchen print screen's listNotPrint under the "NOT_PRINT" preference key on click,
 * then shows a short saved toast. A new preference manager is opened and closed for each click.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

class SaveNotPrintListener implements View.OnClickListener {
    final KitchenPrintSetting setting;

    SaveNotPrintListener(KitchenPrintSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        IxsaliaPreferenceManager pm = new IxsaliaPreferenceManager(setting);
        pm.put("NOT_PRINT", setting.listNotPrint);
        pm.close();
        Toast.makeText(setting, setting.getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
    }
}
