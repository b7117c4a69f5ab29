package com.ixsalia.util

/**
 * The quantity picked for one product row of the ordering list. The list of rows and the list of
 * these holders run in parallel, so the adapter can change a row's count in place.
 */
class OrderItemQuantity(@JvmField var value: Double)
