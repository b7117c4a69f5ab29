/*
 * Pairs a string with a ResultCode, both exposed as read-only properties.
 */
package com.ixsalia.ordertool

class CarriedStringResultValue(
        val carriedData: String,
        val result: ResultCode
)
