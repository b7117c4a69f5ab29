/*
 * Receives the customer and order from the order service's query, asks the presenter to hide its
 * waiting dialog, and posts a QueryVipAfterTask so that the view is updated on the main thread.
 */
package pos.pending.presenter;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import pos.pending.callback.OnCustomerOrderResult;

class QueryVipCallback implements OnCustomerOrderResult {
    final PhoneOrderPresenterImpl presenter;

    QueryVipCallback(PhoneOrderPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomerOrder(final VipProfileEntity customer, final PendingFullOrderDetail detail) {
        presenter.hideWaitingDialog();
        ThreadUtil.runInMainThread(new QueryVipAfterTask(this,customer,detail));

    }
}
