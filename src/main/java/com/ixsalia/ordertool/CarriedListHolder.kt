/*
 * Holds a list of strings so it can be passed as one object.
 */
package com.ixsalia.ordertool

class CarriedListHolder(val carriedData: List<String>)
