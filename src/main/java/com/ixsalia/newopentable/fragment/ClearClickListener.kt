/*
 * Click listener that asks the table order fragment to show its operate popup, anchored at the
 * clicked view.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

internal class ClearClickListener(private val fragment: TableOrderInfoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showOperatePopupAt(v)
    }
}
