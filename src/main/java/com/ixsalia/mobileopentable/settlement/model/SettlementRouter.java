/*
 * Settlement strategy that delegates each settle call to an online or an offline strategy, both
 * created once in the constructor. The choice is made again on every call by checking
 * OpenTableUtils.isOfflineMode, so a mode change between two settlements routes them differently
 * without rebuilding the router.
 */
package com.ixsalia.mobileopentable.settlement.model;

import android.content.Context;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mobileopentable.orderprint.OrderModel.OrderCallback;
import com.ixsalia.mobileopentable.settlement.SettlementTask.ResultListener;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;

/** 结算路由, 根据 OpenTableUtils.isOfflineMode() 选择相应的结算方式
 */
public class SettlementRouter implements SettlementStrategy {

    private Context context;

    private OnlineSettlement onlineSettlement;
    private OfflineSettlement offlineSettlement;

    public SettlementRouter(Context context) {
        this.context = context;
        this.onlineSettlement = new OnlineSettlement(context);
        this.offlineSettlement = new OfflineSettlement(context);
    }

    private SettlementStrategy currentStrategy() {
        if (OpenTableUtils.isOfflineMode()) {
            return offlineSettlement;
        } else {
            return onlineSettlement;
        }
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

        // Every argument passes through unchanged, and both strategies use the context given here
        // rather than the one stored by their constructors.
        currentStrategy().settle(
                context,
                tableEntity,
                rawOrder,
                orderEntity,
                payload,
                payType,
                listener,
                callback
        );
    }
}
