/*
 * Carries a private billing start time and end time as an order product.
 */
package com.ixsalia.entity

import com.ixsalia.pos.hold.PendingFullOrderDetail

class BillingTimeRange(private val startTime: Long, private val endTime: Long) : PendingFullOrderDetail.OrderProduct()
