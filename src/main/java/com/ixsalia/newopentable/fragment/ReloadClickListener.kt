/*
 * Holds no state of its own and triggers the fragment's settlement run again on every click.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 点击后调用 [TableOrderInfoFragment.runSettlement]。
 */
internal class ReloadClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.runSettlement()
    }
}
