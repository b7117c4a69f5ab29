/*
 * Handles taps on an area chip whose tag holds its AreaEntity: it first makes the chip's area the
 * selected one, then opens the area dialog only if the chip was already activated.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.util.ToastUtil;

class AreaChipClickListener implements View.OnClickListener {
    final TableList.AreaAdapter areaAdapter;

    AreaChipClickListener(TableList.AreaAdapter areaAdapter) {
        this.areaAdapter = areaAdapter;
    }

    @Override
    public void onClick(View view) {
        boolean activated = view.isActivated();
        AreaEntity areaEntity = (AreaEntity) view.getTag();
        String areaId = areaEntity.getId() + "";
        // Ids are compared as strings; a mismatch selects the area by simulating a click on its
        // row in the area list.
        if (!areaId.equals(this.areaAdapter.tableList.selectedAreaID)) {
            ToastUtil.println("编辑的区域，不是选中的区域。理论上这里不会出现");
            this.areaAdapter.tableList.performItemClickInTypeListView(this.areaAdapter.getAreaPosition(areaId));
        }
        // Activation was read before any re-selection, so the state at tap time decides whether
        // the edit dialog opens.
        if (!activated) {
            return;
        }
        this.areaAdapter.tableList.showAreaDialog(areaEntity);
    }
}
