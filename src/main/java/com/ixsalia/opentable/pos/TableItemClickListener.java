/*
 * Handles taps in the table grid. A tap on one of the adapter's two excluded entries, matched by
 * reference and not by equals, opens the table dialog for the current area's tables. Any other
 * table either shows its message or goes to the adapter's table click.
 */
package com.ixsalia.opentable.pos;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final PosActivityTableAdapter outer;

    TableItemClickListener(PosActivityTableAdapter outer) { this.outer = outer; }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning here also skips setSelectedPosition, so without an area a tap changes nothing.
        if (outer.currentArea == null) return;

        /**
         * 获取用户点击的桌位信息
         */
        final TableEntity tableEntity = (TableEntity) adapterView.getItemAtPosition(i);

        /**
         * 根据桌位状态情况分别作出响应操作
         */
        if (tableEntity != outer.excludedEntity && tableEntity != outer.otherExcludedEntity) {
            // 调用普通桌位的点击方法
            if(tableEntity.isExistMessage()&& OpenTableUtils.isTableMessageEnabled())
            {
                // The message is shown in place of the normal click only when the table has one
                // and table messages are enabled.
                outer.showTableMessage(tableEntity);
            }else {
                outer.onTableClick(view, tableEntity);
            }
        } else {
            // 调用快捷桌位区的点击方法
            outer.tableDialog.showForArea(
                    outer.currentArea, true, outer.areaTables,
                    false);
        }

        // Both branches reach this line, so the selection follows every tap made while an area is
        // set.
        outer.setSelectedPosition(i);
    }
}
