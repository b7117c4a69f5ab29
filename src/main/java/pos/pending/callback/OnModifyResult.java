/*
 * Callback reporting whether an order change succeeded, with the change entry and the resulting
 * order.
 */
package pos.pending.callback;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

public interface OnModifyResult {
    void onModifyResult(boolean success, PendingFullOrderDetail.OrderModifyEntry orderChange,PendingFullOrderDetail currentOrder);
}
