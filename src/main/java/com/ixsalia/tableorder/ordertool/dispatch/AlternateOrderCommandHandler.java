package com.ixsalia.tableorder.ordertool.dispatch;

/**
 * The order tool's handler of router type 1; nothing in the code sets it apart from
 * OrderCommandHandler.
 */
class AlternateOrderCommandHandler extends OrderCommandHandler {
}
