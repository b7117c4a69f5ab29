/*
 * The dismiss reads the popup only after showOperatePopup has run with the clicked view, so it
 * acts on whatever popup exists at that point.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 以被点击的 view 为参数调用 [TableOrderInfoFragment.showOperatePopup]，再关闭弹窗。
 */
internal class ShowPopupMenuClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showOperatePopup(v)
        fragment.peekOperatePopup()?.dismiss()
    }
}
