/*
 * Print handler: nothing is printed when the view model, its tableOrderEntity holder or that
 * holder's current value is null. Otherwise the entity goes to the helper unchanged.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import app.order.internal.TableOrderHelper

/**
 * 取 ViewModel 中当前的 tableOrderEntity，非空时交给 [TableOrderHelper.printTableOrder]。
 */
internal class PaymentPrintClickListener(
    private val fragment: TableOrderInfoFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.peekViewModel()?.tableOrderEntity?.value?.let {
            TableOrderHelper.printTableOrder(it)
        }
    }
}
