package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * Settlement is left entirely to the fragment's runSettlement.
 */
internal class SettlementClickListener(private val fragment: TableOrderInfoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.runSettlement()
    }
}
