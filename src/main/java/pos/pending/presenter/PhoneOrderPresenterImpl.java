/*
 * Drives phone-order creation, lookup and editing. Each public operation shows the waiting dialog,
 * then calls the lazily built order service with a callback object from this package. Those
 * callbacks hide the dialog and post a task to the main thread that calls into view. The callbacks
 * and tasks read the package-visible context, view and waitingDialog fields directly, so those
 * fields are shared state between this class and its helpers.
 */
package pos.pending.presenter;

import android.content.Context;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.ui.dialog.WaitingDialog;
import pos.online.order.OnlineOrderHandler;
import pos.online.order.OrderHandlerProxy;

import java.util.ArrayList;

public class PhoneOrderPresenterImpl implements PhoneOrderPresenter {

    Context context;
    PhoneOrderView view;
    /**
     * Created on first show by ShowWaitingTask and reused after that; it stays null if the view
     * was never showing.
     */
    WaitingDialog waitingDialog;
    private OnlineOrderHandler pendingOrderService;

    public PhoneOrderPresenterImpl(Context context, PhoneOrderView view) {
        this.context = context;
        this.view = view;
    }

    // 延迟创建订单服务
    OnlineOrderHandler getPendingOrderService() {
        if (pendingOrderService == null) {
            pendingOrderService = new OrderHandlerProxy(context);
        }
        return pendingOrderService;
    }




    @Override
    public void createPhoneOrder(
            VipProfileEntity customerData,
            ArrayList<CartItem> cartItems,
            PendingFullOrderDetail orderDetail) {
        showWaitingDialog();
        long createTime = System.currentTimeMillis();
        PendingFullOrderDetail addedOrder = PendingFullOrderDetail.createPendingOrder(cartItems, 1, orderDetail);
        // The order number is the creation time in millis as text, so 1700000000123 becomes
        // "1700000000123".
        addedOrder.header.orderNo = createTime +"";
        addedOrder.header.vipId = customerData.ID;
        addedOrder.header.pickupCode = customerData.phone;
        addedOrder.header.partnerName = customerData.name;
        // Joins three customer fields with apostrophes, so "w", "addr" and "a" give "w'addr'a"; a
        // null field appears as the text null.
        addedOrder.header.externalOrderNo = customerData.wechatId + "'" + customerData.address + "'" + customerData.alipayId;
        getPendingOrderService().sendOnlineOrder(customerData, cartItems, addedOrder, createTime, new CreateOrderCallback(this, addedOrder));
    }

    public void hideWaitingDialog() {
        ThreadUtil.runInMainThread(new DismissWaitingTask(this));
    }


    @Override
    public void queryCustomerVipEntityAndOrderDataByID(final String mobileNumber, final String orderNumber) {
        showWaitingDialog();
        getPendingOrderService().queryOrder(mobileNumber, orderNumber, new QueryVipCallback(this));
    }

    public void showWaitingDialog() {
        ThreadUtil.runInMainThread(new ShowWaitingTask(this));
    }

    @Override
    public void editPhoneOrder(
            final ArrayList<CartItem> oldCartItems,
            final PendingFullOrderDetail oldOrderHandle,
            final ArrayList<CartItem> newCartItems,
            final PendingFullOrderDetail newOrderHandle) {
        showWaitingDialog();
        // The callback keeps oldOrderHandle, whose orderIndex is later copied into the result
        // order.
        getPendingOrderService().editOrder(oldCartItems, oldOrderHandle, newCartItems, newOrderHandle,new EditOrderCallback(this,oldOrderHandle));

    }
}
