/*
 * Click handler for one TableOrderInfoFragment; each of its two steps is skipped on its own when
 * the matching peek returns null.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 调用 [com.ixsalia.newopentable.dialog.TableListDialogViewModel.loadAreas]，然后关闭确认弹窗。
 */
internal class ClearOrderClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.peekViewModel()?.loadAreas()
        fragment.peekConfirmPopup()?.dismiss()
    }
}
