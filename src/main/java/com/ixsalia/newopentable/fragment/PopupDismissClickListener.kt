/*
 * Cancel handler that leaves view-model state as it is and does nothing when there is no confirm
 * popup.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 只关闭确认弹窗，不做其他操作。
 */
internal class PopupDismissClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.peekConfirmPopup()?.dismiss()
    }
}
