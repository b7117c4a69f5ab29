/*
 * Main-thread step after an order edit: copies the order index from the old order held by the
 * callback into the result order, clears its table number, and reports the success flag, the
 * change entry and that order to the view.
 */
package pos.pending.presenter;

import com.ixsalia.pos.hold.PendingFullOrderDetail;

class EditOrderAfterTask implements Runnable {
    final EditOrderCallback callback;
    final PendingFullOrderDetail detail;
    final boolean success;
    final PendingFullOrderDetail.OrderModifyEntry modifyEntry;

    EditOrderAfterTask(EditOrderCallback callback, PendingFullOrderDetail detail, boolean success, PendingFullOrderDetail.OrderModifyEntry modifyEntry) {
        this.callback = callback;
        this.detail = detail;
        this.success = success;
        this.modifyEntry = modifyEntry;
    }

    @Override
    public void run() {
        detail.header.orderIndex = callback.detail.header.orderIndex;
        detail.header.tableNumber = null;
        callback.presenter.view.editPhoneOrderAfter(success, modifyEntry, detail);
    }
}
