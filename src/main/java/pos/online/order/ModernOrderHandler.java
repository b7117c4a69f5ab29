/*
 * Handles phone takeaway orders by writing them to the local PendingOrderRepository and answering
 * the listener synchronously within the same call. Each method opens its own repository (and, for
 * queries, a VipModel), closes it, and only then invokes the callback. sendOnlineOrder stamps a
 * serial code before saving. queryOrder returns the VIP profile and the stored cart. editOrder
 * diffs the original and edited carts and saves the change set only when it lists products.
 */
package pos.online.order;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.repository.PendingOrderRepository;

import java.util.ArrayList;

import pos.pending.callback.OnCustomerOrderResult;
import pos.pending.callback.OnModifyResult;
import pos.pending.callback.OnStringResult;

public class ModernOrderHandler implements OnlineOrderHandler {
    /**
     * Opens the repository and VipModel in every method except editOrder, which uses the
     * application context instead.
     */
    private Context context;

    public ModernOrderHandler(Context context) {
        this.context = context;
    }

    @Override
    public void sendOnlineOrder(VipProfileEntity vipProfileEntity, ArrayList<CartItem> productInfo, PendingFullOrderDetail pendingOrderDetail, long loginAccountId, OnStringResult listener) {
        PendingOrderRepository pendingRepository = new PendingOrderRepository(context);
        // Assigned before saving, so the stored order and the value reported to the listener carry
        // the same code. The code is built from the header's createTime with the fixed arguments
        // "1" and "today".
        pendingOrderDetail.header.serialCode = pendingRepository.generateSerialCode("1", "today", pendingOrderDetail.header.createTime);
        boolean result = pendingRepository.saveOrder(pendingOrderDetail, loginAccountId);
        pendingRepository.close();
        // The listener receives the save result together with the serial code whether or not
        // saving succeeded.
        listener.onResult(result, pendingOrderDetail.header.serialCode);
    }

    @Override
    public void queryOrder(String vipPhone, String orderPhone, OnCustomerOrderResult listener) {
        VipModel vipModel = new VipModel(context);
        // The VIP is looked up by the vipPhone string used as its id, while the cart is fetched by
        // orderPhone. The listener gets both results, whatever they are, after both models are
        // closed.
        VipProfileEntity vipProfileEntity = vipModel.getEntityById("" + vipPhone);
        vipModel.close();
        PendingOrderRepository transactionSaver = new PendingOrderRepository(context);
        PendingFullOrderDetail lastCartProductList = transactionSaver.queryCartProducts(orderPhone);
        transactionSaver.close();
        listener.onCustomerOrder(vipProfileEntity, lastCartProductList);
    }

    @Override
    public void editOrder(ArrayList<CartItem> cartProductList, PendingFullOrderDetail cartOrder,
                          ArrayList<CartItem> afterCartProductList, @NonNull PendingFullOrderDetail afterPendingOrder,
                          OnModifyResult listener) {
        PendingFullOrderDetail beforePendingOrderDetail = PendingFullOrderDetail.createPendingOrder(
                cartProductList,
                1
        );
        // 沿用原订单的header，再用编辑后订单的信息覆盖
        beforePendingOrderDetail.header = cartOrder.header;
        // The header is taken from cartOrder by reference, so these overrides also change the
        // caller's cartOrder header; tableNumber is always cleared.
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
                = new PendingOrderRepository(RootApplication.getApplication());
        // prepareModifyEntity is applied to the change set before its products are counted.
        PendingFullOrderDetail.OrderModifyEntry orderModifyEntity = pendingRepository.compareOrders(beforePendingOrderDetail,
                afterPendingOrderDetail);
        pendingRepository.prepareModifyEntity(orderModifyEntity);
        // 没有变更时视为成功
        boolean result = true;

        // An empty products list skips saving and reports true. In either case the repository is
        // closed before the listener gets the result, the change set and the rebuilt original
        // detail with its merged header.
        if (orderModifyEntity.products.size() != 0) {
            result = pendingRepository.saveModification(
                    orderModifyEntity,
                    beforePendingOrderDetail.header
            );
        }
        pendingRepository.close();
        listener.onModifyResult(
                result,
                orderModifyEntity,
                beforePendingOrderDetail
        );
    }

}
