/*
 * Observer that switches the section to the assign state when move-table mode turns on; false or
 * null changes nothing.
 */
package com.ixsalia.newopentable.fragment

import androidx.lifecycle.Observer

/**
 * 进入转台状态时切换为分配状态的界面
 */
internal class MoveTableStateObserver<T>(
    private val fragment: TableMessageFragment
) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            // 当转换状态
            fragment.applySectionState(fragment.assignState)
        }
    }

}
