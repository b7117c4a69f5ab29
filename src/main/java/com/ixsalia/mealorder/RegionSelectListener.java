/*
 * Forwards a tapped area in the region list to the activity, which queries that area's tables with
 * the boolean argument set to false.
 */
package com.ixsalia.mealorder;

import com.ixsalia.mobileopentable.RegionAdapter;
import com.ixsalia.opentable.common.entity.AreaEntity;

/**
 * 区域列表选择事件
 */
class RegionSelectListener implements RegionAdapter.OnItemClickListener2 {

    final MealOrderActivity activity;

    RegionSelectListener(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AreaEntity areaEntity) {
        activity.queryTableList(areaEntity, false);
    }
}
