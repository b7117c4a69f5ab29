/*
 * Click listener that asks the fragment's view model to confirm its current table order, if both
 * exist.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

internal class AddOrSubtractClickListener(private val fragment: TableOrderInfoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel?.tableOrderEntity?.value?.let {
            fragment.viewModel?.confirmTableOrder(it)
        }
    }
}
