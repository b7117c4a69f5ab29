/*
 * Pairs a string with a ResultCode, keeping both private to instances.
 */
package com.ixsalia.ordertool

class CarriedStringResultEntry(private val carriedData: String, private val result: ResultCode)
