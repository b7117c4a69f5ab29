/*
 * Online settlement strategy. It adds the payment and a forced status 2 to the payload on the
 * calling thread and logs the table and order identifiers. It then hands the payload to
 * TableConnector.submitSettlement with an OnlineSettlementCallback, which updates the table and
 * notifies the listener when the submission completes.
 */
package com.ixsalia.mobileopentable.settlement.model;

import android.content.Context;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mobileopentable.orderprint.DefaultOrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderModel;
import com.ixsalia.mobileopentable.orderprint.OrderModel.OrderCallback;
import com.ixsalia.mobileopentable.settlement.SettlementTask.ResultListener;
import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.connect.TableConnector;
import com.ixsalia.opentable.common.entity.TableEntity;

public class OnlineSettlement implements SettlementStrategy {
    private Context context;

    public OnlineSettlement(Context context) {
        this.context = context;
    }
    
    @Override
    public void settle(
            Context context,
            TableEntity tableEntity,
            String rawOrder,
            TableOrderEntity orderEntity,
            String payload,
            PosActivityPayTypeItem payType,
            ResultListener listener,
            OrderCallback callback
    ) {
        
        // A new order model is built for each call with the caller's callback, and that same
        // instance goes to the completion callback, so handleOrderJson runs on the model that
        // built the payload.
        OrderModel requestBuilder = new DefaultOrderModel(context, callback);
        
        // 附加支付方式
        payload = requestBuilder.attachPayment(payload, payType);
        // 强制设置结算状态
        payload = requestBuilder.updateOrderStatus(payload, 2, 0);
        
        
        // Exceptions from logging or submitting are printed and not rethrown, and nothing in this
        // method calls the listener for them.
        try {
            
            OpenTableUtils.log("请求结算,桌号ID+" + tableEntity.getID() + "，编号" + tableEntity.getNumberEntity().getTableNumber() + "订单号" + tableEntity.getNumberEntity().getOrderNo());
            CompletionCallback completionCallback = new OnlineSettlementCallback(this, tableEntity, requestBuilder, payload, listener);
            TableConnector.submitSettlement(
                    context,
                    payload,
                    tableEntity.getID(),
                    completionCallback
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
