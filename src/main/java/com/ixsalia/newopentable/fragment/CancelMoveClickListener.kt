/*
 * Click handler that leaves move-table mode: it sets the shared view model's isMoveTable to false
 * only when it is currently true.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 取消转台状态
 */
internal class CancelMoveClickListener(
    private val fragment: TableMessageFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // isMoveTable must already hold a value here, or the !! throws.
        if (fragment.tableListDialogViewModel.isMoveTable.value!!) {
            fragment.tableListDialogViewModel.isMoveTable.value = false
        }
    }

}
