/*
 * Receives the send result for a new phone order, possibly off the main thread, and posts a
 * CreateOrderAfterTask so view updates happen on the main thread. It holds the order built by
 * createPhoneOrder, which that task then updates.
 */
package pos.pending.presenter;

import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import pos.pending.callback.OnStringResult;

class CreateOrderCallback implements OnStringResult {

    final PendingFullOrderDetail sourceOrder;
    final PhoneOrderPresenterImpl presenter;

    CreateOrderCallback(PhoneOrderPresenterImpl presenter, PendingFullOrderDetail sourceOrder) {
        this.presenter = presenter;
        this.sourceOrder = sourceOrder;
    }

    @Override
    public void onResult(boolean success, String body) {
        ThreadUtil.runInMainThread(new CreateOrderAfterTask(this,body,success));

    }
}
