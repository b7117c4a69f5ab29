/*
 * Click handler that sets the view model's tableCount to 2; skipped when the view model is null.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 点击后把餐桌计数状态设为 2
 */
internal class TableStateClickListener(
    private val fragment: TableInfoFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel()?.tableCount?.value = 2
    }

}
