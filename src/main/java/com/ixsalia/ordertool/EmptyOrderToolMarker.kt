/*
 * Empty class with no members, usable only as a marker instance.
 */
package com.ixsalia.ordertool

class EmptyOrderToolMarker
