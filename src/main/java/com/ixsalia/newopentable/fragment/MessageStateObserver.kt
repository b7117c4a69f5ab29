/*
 * Observer that picks the screen state from the selected table while move-table mode is on. With
 * no selection, only the section shows the assign state. A table with state 1 sets both section
 * and table info to the occupied state; any other table uses the change state. The emitted entity
 * itself is never read.
 */
package com.ixsalia.newopentable.fragment

import androidx.lifecycle.Observer
import com.ixsalia.entity.TableEntity as TableEntity2

/**
 * 展示餐桌信息
 */
internal class MessageStateObserver<T>(
    private val fragment: TableMessageFragment
) : Observer<TableEntity2> {
    override fun onChanged(t: TableEntity2?) {
        // Comparing with true also treats a null flag as not moving, so nothing changes.
        if (fragment.tableListDialogViewModel.isMoveTable.value == true) {
            // 转台状态下根据选中的餐桌切换界面状态
            if (fragment.tableListDialogViewModel.selectedTable.value == null) {
                fragment.applySectionState(fragment.assignState)
            } else {
                //选中了餐桌
                val tableEntity: TableEntity2 = fragment.tableListDialogViewModel.selectedTable.value!!
                if (tableEntity.state == 1) {
                    fragment.applySectionState(fragment.occupiedState)
                    fragment.applyTableInfoState(fragment.occupiedState)
                } else {
                    fragment.applySectionState(fragment.changeState)
                    fragment.applyTableInfoState(fragment.changeState)
                }
            }
        }
    }

}
