/*
 * Tracks which rows of the kitchen print list are switched off for printing. Checking a row
 * removes its "_id" from the setting's listNotPrint and marks the position true in the adapter's
 * map. Unchecking adds the id if it is absent and marks the position false. After each change, the
 * setting's manager, when present, saves mSettings.
 */
package com.ixsalia.tableorder.pos.settings;

import android.widget.CompoundButton;

import com.ixsalia.models.BPartnerTypeModel;

class PrintCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final KitchenPrintSetting.KitchenPrintAdapter adapter;
    final int position;

    PrintCheckedChangeListener(KitchenPrintSetting.KitchenPrintAdapter adapter, int position) {
        this.adapter = adapter;
        this.position =position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BPartnerTypeModel model = new BPartnerTypeModel(adapter.setting);

        if (isChecked) {
            if (adapter.setting.listNotPrint != null && adapter.setting.listNotPrint.contains(adapter.dataList.get(position).get("_id"))) {
                adapter.setting.listNotPrint.remove(adapter.dataList.get(position).get("_id"));
            }
            adapter.map.put(position, true);
        } else {
            // When the id is already listed, the map entry for this position is left as it was.
            if (!adapter.setting.listNotPrint.contains(adapter.dataList.get(position).get("_id"))) {
                adapter.setting.listNotPrint.add(adapter.dataList.get(position).get("_id"));
                adapter.map.put(position, false);
            }
        }

        model.close();
        if (adapter.setting.manager != null) {
            adapter.setting.manager.saveSettings(adapter.setting.mSettings);
        }
    }
}
