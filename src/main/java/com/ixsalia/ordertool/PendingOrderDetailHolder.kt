/*
 * Wraps a PendingFullOrderDetail that may be null, so absence is representable.
 */
package com.ixsalia.ordertool

import com.ixsalia.pos.hold.PendingFullOrderDetail

class PendingOrderDetailHolder(val detail: PendingFullOrderDetail?)
