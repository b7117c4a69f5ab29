/*
 * On click, sets the view model's table order result to false and its table count to 1. Each step
 * is skipped when the view model is null.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

internal class MoreTextClickListener(private val fragment: TableOrderInfoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel?.tableOrderResult?.value = false
        fragment.viewModel?.tableCount?.value = 1
    }
}
