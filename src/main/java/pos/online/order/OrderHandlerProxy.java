/*
 * Chooses between a handler that stores orders locally and one that sends them through
 * TableConnector on first use, then forwards each call to it unchanged. The choice depends on
 * OpenTableUtils.isHostDevice(): a host device gets ModernOrderHandler and any other device gets
 * LegacyOrderHandler. Once made, the choice is cached for the lifetime of this proxy, so a later
 * change in the host check has no effect on it.
 */
package pos.online.order;

import android.content.Context;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;

import pos.pending.callback.OnCustomerOrderResult;
import pos.pending.callback.OnModifyResult;
import pos.pending.callback.OnStringResult;

public class OrderHandlerProxy implements OnlineOrderHandler {

    private Context context;

    public OrderHandlerProxy(Context context){
        this.context = context;
    }

    /**
     * Null until the first call; each forwarding method reaches it only through getDelegate.
     */
    private OnlineOrderHandler delegate;
    private OnlineOrderHandler getDelegate(){
        if (delegate==null){
            // Both handlers receive the context given to this proxy.
            if (OpenTableUtils.isHostDevice()){
                delegate = new ModernOrderHandler(context);
            } else {
                delegate = new LegacyOrderHandler(context);
            }
        }
        return delegate;
    }

    @Override
    public void sendOnlineOrder(VipProfileEntity vipProfileEntity, ArrayList<CartItem> productInfo, PendingFullOrderDetail pendingOrder, long loginAccountId, OnStringResult listener) {
        getDelegate().sendOnlineOrder(
                vipProfileEntity,
                productInfo,
                pendingOrder,
                loginAccountId,
                listener
        );
    }

    @Override
    public void queryOrder(String vipPhone, String ordersId, OnCustomerOrderResult listener) {
        getDelegate().queryOrder(
                vipPhone,
                ordersId,
                listener
        );
    }

    @Override
    public void editOrder(ArrayList<CartItem> beforeCartProductList, PendingFullOrderDetail beforePendingOrder, ArrayList<CartItem> afterCartProductList, PendingFullOrderDetail afterPendingOrder, OnModifyResult listener) {
        getDelegate().editOrder(
                beforeCartProductList,
                beforePendingOrder,
                afterCartProductList,
                afterPendingOrder,
                listener
        );
    }
}
