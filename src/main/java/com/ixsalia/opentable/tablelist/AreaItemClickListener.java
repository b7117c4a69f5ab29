/*
 * Reacts to a row click in the area list by storing the chosen area's id (as a string) and name on
 * TableList and reloading the tables. A row without an AreaEntity at the adapter's start index
 * clears both fields before the reload. A row without one anywhere else changes nothing and
 * triggers no query.
 */
package com.ixsalia.opentable.tablelist;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.opentable.common.entity.AreaEntity;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final TableList tableList;

    AreaItemClickListener(TableList tableList) {
        this.tableList = tableList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AreaEntity itemAtPosition = (AreaEntity) adapterView.getItemAtPosition(position);
        boolean shouldQuery = true;
        if (itemAtPosition == null) {
            // The start-index row carries no entity, so the selection is cleared rather than set.
            if (position == tableList.areaAdapter.getAreaStartIndex()) {
                tableList.selectedAreaID = null;
                tableList.selectedAreaName = null;
            } else {
                // Other rows without an entity keep the current selection and skip the reload.
                shouldQuery = false;
            }
        } else {
            tableList.selectedAreaID = itemAtPosition.getId() + "";
            tableList.selectedAreaName = itemAtPosition.getAreaName();
        }
        if (shouldQuery) {
            tableList.queryTableList();
        }
    }
}
