/*
 * Receives the edit result and hands it to the main thread. It keeps the old order passed to
 * editPhoneOrder so that EditOrderAfterTask can carry its order index over. Dismissal of the
 * waiting dialog is requested before the view update is posted.
 */
package pos.pending.presenter;

import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import pos.pending.callback.OnModifyResult;

class EditOrderCallback implements OnModifyResult {

    final PhoneOrderPresenterImpl presenter;
    final PendingFullOrderDetail detail;

    EditOrderCallback(PhoneOrderPresenterImpl presenter, PendingFullOrderDetail detail) {
        this.presenter = presenter;
        this.detail = detail;
    }

    @Override
    public void onModifyResult(final boolean success, final PendingFullOrderDetail.OrderModifyEntry modifyEntry, final PendingFullOrderDetail detail) {
        presenter.hideWaitingDialog();
        ThreadUtil.runInMainThread(new EditOrderAfterTask(this, detail,success,modifyEntry));
    }
}
