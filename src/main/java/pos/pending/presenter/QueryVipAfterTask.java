/*
 * Main-thread step after a customer lookup; passes the customer and order detail received by
 * QueryVipCallback unchanged to the view's lookup result method.
 */
package pos.pending.presenter;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

class QueryVipAfterTask implements Runnable {
    final QueryVipCallback callback;
    final VipProfileEntity customer;
    final PendingFullOrderDetail detail;

    QueryVipAfterTask(QueryVipCallback callback, VipProfileEntity customer, PendingFullOrderDetail detail) {
        this.callback = callback;
        this.customer = customer;
        this.detail = detail;
    }

    @Override
    public void run() {
        callback.presenter.view.queryCustomerVipEntityAndOrderDataByIDAfter(customer, detail);
    }
}
