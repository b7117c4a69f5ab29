/*
 * Handles a tap in the move-table list: the tapped table number entry becomes the table's number
 * entity, and the activity is asked to move the table to that number before the dialog closes.
 */
package com.ixsalia.mealorder;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.mobileopentable.dialog.ConfirmDialog;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;

import java.util.List;

/**
 * 移台列表Item点击回调
 */
class MoveTableItemClickListener implements AdapterView.OnItemClickListener {
    final MealOrderActivity activity;
    final List tableNumbers;
    final TableEntity tableEntity;
    final ConfirmDialog dialog;

    MoveTableItemClickListener(MealOrderActivity activity, List tableNumbers, TableEntity tableEntity, ConfirmDialog dialog) {
        this.activity = activity;
        this.tableNumbers = tableNumbers;
        this.tableEntity = tableEntity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position is used directly as the index, so the list must show tableNumbers one row per
        // entry with no extra row.
        long modifyTid = ((TableNumberEntity) tableNumbers.get(position)).getTableNumber();
        tableEntity.setNumberEntity((TableNumberEntity) tableNumbers.get(position));
        activity.performMovingTable(tableEntity, modifyTid);
        dialog.dismiss();
    }
}
