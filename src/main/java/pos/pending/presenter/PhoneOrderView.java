/*
 * Screen contract the presenter reports into: results of create, edit and customer lookup, plus
 * isShow, which ShowWaitingTask checks before showing a dialog.
 */
package pos.pending.presenter;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

public interface PhoneOrderView {
    void createPhoneOrderAfter(PendingFullOrderDetail orderAfterCreated, boolean isOnServer);
    void editPhoneOrderAfter(boolean isOnServer, PendingFullOrderDetail.OrderModifyEntry orderChange,
                             PendingFullOrderDetail currentOrder);
    boolean isShow();
    void queryCustomerVipEntityAndOrderDataByIDAfter(VipProfileEntity customerData, PendingFullOrderDetail orderData);
}
