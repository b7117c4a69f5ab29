/*
 * Only raises the operationResult flag. Unlike FlagAndDismissClickListener it leaves the popup
 * open, and it does nothing when there is no view model.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 点击后把 ViewModel 的 operationResult 置为 true。
 */
internal class TableOrderSearchClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.peekViewModel()?.operationResult?.value = true
    }
}
