/*
 * Common entry point for settling a table's order. Callers supply the table, order data, payload
 * and payment type, and get the outcome through the ResultListener. OrderCallback goes to the
 * order model the implementation builds.
 */
package com.ixsalia.mobileopentable.settlement.model;

import android.content.Context;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mobileopentable.orderprint.OrderModel.OrderCallback;
import com.ixsalia.mobileopentable.settlement.SettlementTask.ResultListener;
import com.ixsalia.opentable.common.entity.TableEntity;

public interface SettlementStrategy {
    void settle(
            Context context,
            TableEntity tableEntity,
            String rawOrder,
            TableOrderEntity orderEntity,
            String payload,
            PosActivityPayTypeItem payType,
            ResultListener listener,
            OrderCallback callback
    );
}
