package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 点击后把 ViewModel 的 tableOrderResult 置为 true，并把 tableCount 设为 1。
 */
internal class TableOrderOpenClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    /**
     * Each write checks the ViewModel again; when it is null, nothing is set.
     */
    override fun onClick(v: View?) {
        fragment.peekViewModel()?.tableOrderResult?.value = true
        fragment.peekViewModel()?.tableCount?.value = 1
    }
}
