/*
 * Callback receiving a customer profile together with its full pending order; QueryVipCallback
 * implements it.
 */
package pos.pending.callback;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

public interface OnCustomerOrderResult {
    void onCustomerOrder(VipProfileEntity customer, PendingFullOrderDetail orderData);
}
