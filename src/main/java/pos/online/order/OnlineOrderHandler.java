/*
 * Declares the three phone takeaway order operations, each of which reports its outcome through a
 * callback instead of a return value.
 */
package pos.online.order;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

import pos.pending.callback.OnCustomerOrderResult;
import pos.pending.callback.OnModifyResult;
import pos.pending.callback.OnStringResult;

public interface OnlineOrderHandler {

    void sendOnlineOrder(VipProfileEntity vipProfileEntity, ArrayList<CartItem> productInfo,
                         PendingFullOrderDetail pendingOrder, long loginAccountId, OnStringResult listener);

    void queryOrder(String vipPhone, String ordersId, OnCustomerOrderResult listener);

    /**
     * Takes the cart and the order detail from before and after an edit; the implementations shown
     * diff the two carts and report the change set.
     */
    void editOrder(ArrayList<CartItem> beforeCartProductList, PendingFullOrderDetail beforePendingOrder,
                   ArrayList<CartItem> afterCartProductList, PendingFullOrderDetail afterPendingOrder,
                   OnModifyResult listener);
}
