package com.ixsalia.newopentable.fragment

import app.order.callbacks.OrderInfoCallback

// 空实现，只持有所属的 TableOrderInfoFragment。
@Suppress("unused")
class OrderInfoCallbackImpl(
    private val fragment: TableOrderInfoFragment
) : OrderInfoCallback
