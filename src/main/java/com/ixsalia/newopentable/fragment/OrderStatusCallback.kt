/*
 * Order info callback that keeps the settlement clear listener it is created with.
 */
package com.ixsalia.newopentable.fragment

import app.order.callbacks.OrderInfoCallback

class OrderStatusCallback internal constructor(private val fragment: SettlementClearClickListener) :
    OrderInfoCallback
