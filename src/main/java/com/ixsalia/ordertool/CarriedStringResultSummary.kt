/*
 * Pairs a string with a ResultCode, both exposed as read-only properties.
 */
package com.ixsalia.ordertool

class CarriedStringResultSummary(
        val carriedData: String,
        val result: ResultCode
)
