/*
 * Sends phone takeaway orders and their edits to a remote endpoint through TableConnector as JSON,
 * instead of storing them locally. sendOnlineOrder turns the whole order into JSON with
 * PendingOrderJson and hands the listener to TableConnector. queryOrder passes its arguments
 * straight through. editOrder rebuilds a "before" and an "after" detail object from the two cart
 * lists and diffs them with PendingOrderRepository. It then merges the changes into a copy of the
 * original order and sends only the changed items.
 */
package pos.online.order;

import android.content.Context;

import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.connect.TableConnector;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.repository.PendingOrderRepository;
import com.ixsalia.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;

import pos.pending.callback.OnCustomerOrderResult;
import pos.pending.callback.OnModifyResult;
import pos.pending.callback.OnStringResult;
import pos.pending.callback.PendingOrderJson;

public class LegacyOrderHandler implements OnlineOrderHandler {

    /**
     * Context handed to TableConnector and to the repository that editOrder opens.
     */
    private Context context;
    private Logger logger;

    public LegacyOrderHandler(Context context){
        this.context = context;
        logger = new Logger(true);
    }

    @Override
    public void sendOnlineOrder(VipProfileEntity vipProfileEntity, ArrayList<CartItem> productInfo, PendingFullOrderDetail pendingOrder, long loginAccountId, OnStringResult listener) {
        try {
            // The "0" here and the "1" that editOrder passes to buildChangedItemsJson are the flag
            // values these builders receive for a new order and for an edit.
            String jsonOnlineOrder = PendingOrderJson.buildOrderJsonWithEmptyChanges(
                    vipProfileEntity,
                    pendingOrder,
                    "0"
            );
            logMessage("创建电话外卖订单" + jsonOnlineOrder);
            TableConnector.sendOrder(context, jsonOnlineOrder, listener, loginAccountId);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed, nothing is sent and the listener is
            // not called.
            e.printStackTrace();
        }
    }

    /**
     * Writes only when a logger is present.
     */
    public void logMessage(String message){
        if (logger!=null){
            logger.log(message);
        }
    }

    @Override
    public void queryOrder(String vipPhone, String ordersId, OnCustomerOrderResult listener) {
        TableConnector.queryCustomerOrder(context, vipPhone, ordersId, listener);
    }

    @Override
    public void editOrder(ArrayList<CartItem> cartProductList, PendingFullOrderDetail beforePendingOrder,
                          ArrayList<CartItem> afterCartProductList, PendingFullOrderDetail afterPendingOrder,
                          OnModifyResult listener) {

        // Both sides of the comparison come from createPendingOrder with the same second argument,
        // so the diff sees the original cart and the edited cart built the same way.
        PendingFullOrderDetail beforePendingOrderDetail = PendingFullOrderDetail.createPendingOrder(
                cartProductList,
                1
        );
        // 沿用原订单的header，再用编辑后订单的信息覆盖
        beforePendingOrderDetail.header = beforePendingOrder.header;
        // The header object is shared by reference with beforePendingOrder, so these assignments
        // also change the caller's original header. Only the fields listed here follow the edited
        // order, every other header field keeps its original value, and tableNumber is always
        // cleared.
        beforePendingOrderDetail.header.delivery = afterPendingOrder.header.delivery;
        beforePendingOrderDetail.header.orderType = afterPendingOrder.header.orderType;
        beforePendingOrderDetail.header.discount = afterPendingOrder.header.discount;
        beforePendingOrderDetail.header.partnerName = afterPendingOrder.header.partnerName;
        beforePendingOrderDetail.header.pickupCode = afterPendingOrder.header.pickupCode;
        beforePendingOrderDetail.header.externalOrderNo = afterPendingOrder.header.externalOrderNo;
        beforePendingOrderDetail.header.remark = afterPendingOrder.header.remark;
        beforePendingOrderDetail.header.tableNumber = null;

        PendingFullOrderDetail afterPendingOrderDetail = PendingFullOrderDetail.createPendingOrder(
                afterCartProductList,
                1
        );
        PendingOrderRepository pendingRepository
                = new PendingOrderRepository(context);
        PendingFullOrderDetail mergePendingOrder = new PendingFullOrderDetail();
        // The merge target gets its own header object and new list instances, so list changes made
        // by mergeModifyEntity stay in these copies and do not reach beforePendingOrderDetail; the
        // element objects are still shared.
        mergePendingOrder.header = new PendingFullOrderDetail.OrderHeader(beforePendingOrderDetail.header);
        mergePendingOrder.baseProducts = new ArrayList<>(beforePendingOrderDetail.baseProducts);
        mergePendingOrder.modifyEntries = new ArrayList<>(beforePendingOrderDetail.modifyEntries);
        if (beforePendingOrder != null) {
            // The diff runs between the two rebuilt details, not the caller's objects, and
            // completeModifyEntity then receives the result together with the caller's original
            // order.
            PendingFullOrderDetail.OrderModifyEntry orderModifyEntries = pendingRepository.compareOrders(
                    beforePendingOrderDetail,
                    afterPendingOrderDetail
            );
            pendingRepository.completeModifyEntity(orderModifyEntries, beforePendingOrder);
            // With no changed products nothing is sent and the listener is never called. Any
            // exception while merging or building the JSON is printed and likewise ends without a
            // callback.
            if (orderModifyEntries.products.size() != 0) {
                try {
                    OpenTableUtils.mergeModifyEntity(orderModifyEntries, mergePendingOrder);
                    String jsonEditOrder
                            = PendingOrderJson.buildChangedItemsJson(
                            mergePendingOrder,
                            orderModifyEntries,
                            "1"
                    );
                    logMessage("编辑电话外卖订单" + jsonEditOrder);
                    TableConnector.sendOrderEdit(context, jsonEditOrder, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
