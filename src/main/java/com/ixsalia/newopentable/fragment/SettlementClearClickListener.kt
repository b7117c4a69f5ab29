/*
 * Click listener that acts on the view model's current table order according to its status: it
 * settles the order, reloads orders for the selected table, or updates the order's status. Nothing
 * happens when the view model or the order is null. Only the settle call passes a callback, an
 * OrderStatusCallback built around this listener.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

internal class SettlementClearClickListener(private val fragment: TableOrderInfoFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel?.tableOrderEntity?.value?.let {
            // Status 10001 moves to 4, status 3 reloads the selected table's orders, any other status moves to 2
            when (it.orderStatus) {
                10001 -> {
                    fragment.viewModel?.settleTableOrder(
                        it,
                        4,
                        OrderStatusCallback(this)
                    )
                }
                3 -> {
                    // With no table selected, the reload is skipped and status 3 does nothing.
                    fragment.viewModel?.tableInfo?.value?.let { tableInfo ->
                        fragment.viewModel?.loadOrdersInRange(
                            tableInfo.tableID,
                            tableInfo.tableSerialNumber
                        )
                    }
                }
                else -> {
                    fragment.viewModel?.updateTableOrder(
                        it,
                        2
                    )
                }
            }
        }
    }
}
