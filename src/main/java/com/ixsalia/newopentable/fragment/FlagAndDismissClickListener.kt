/*
 * The flag write and the dismiss do not depend on each other, so the operate popup still closes
 * when there is no view model.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 把 operationResult 置为 true，然后关闭弹窗。
 */
internal class FlagAndDismissClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.peekViewModel()?.operationResult?.value = true
        fragment.peekOperatePopup()?.dismiss()
    }
}
