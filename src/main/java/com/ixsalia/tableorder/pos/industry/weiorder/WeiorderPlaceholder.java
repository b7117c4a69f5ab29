/*
 * Declares an empty class with no fields or methods.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

class WeiorderPlaceholder {
}
