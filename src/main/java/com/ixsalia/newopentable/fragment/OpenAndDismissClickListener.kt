/*
 * The operate popup is dismissed only after both writes. peekViewModel is called once per write,
 * so each write is skipped on its own if it returns null.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 同 [TableOrderOpenClickListener]，之后再关闭弹窗。
 */
internal class OpenAndDismissClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.peekViewModel()?.tableOrderResult?.value = true
        fragment.peekViewModel()?.tableCount?.value = 1
        fragment.peekOperatePopup()?.dismiss()
    }
}
