/*
 * Holds one string so it can be passed as one object.
 */
package com.ixsalia.ordertool

class CarriedStringHolder(val carriedData: String)
