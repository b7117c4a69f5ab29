/*
 * Click handler that asks the view model to move the current order to the selected table, only in
 * move-table mode.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 转台状态下把当前订单移到选中的餐桌
 */
internal class MoveTableClickListener(
    private val fragment: TableMessageFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null flag counts as not moving.
        val currentState = fragment.tableListDialogViewModel.isMoveTable.value ?: false
        if (currentState) {
            fragment.tableListDialogViewModel.selectedTable.value?.let {
                //操作餐桌
                fragment.tableListDialogViewModel.moveTable(fragment.tableListDialogViewModel.tableOrderEntity.value!!.id, it)
            }
        }
    }

}
