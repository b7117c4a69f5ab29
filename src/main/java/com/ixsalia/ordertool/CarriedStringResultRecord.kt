/*
 * Pairs a string with a ResultCode, keeping both private to instances.
 */
package com.ixsalia.ordertool

class CarriedStringResultRecord(private val carriedData: String, private val result: ResultCode)
