/*
 * Settlement strategy that runs the whole request in a new SettlementTask, started with execute,
 * so the listener hears the outcome from that task's onPostExecute.
 */
package com.ixsalia.mobileopentable.settlement.model;

import android.content.Context;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TableOrderEntity;
import com.ixsalia.mobileopentable.orderprint.OrderModel.OrderCallback;
import com.ixsalia.mobileopentable.settlement.SettlementTask;
import com.ixsalia.mobileopentable.settlement.SettlementTask.ResultListener;
import com.ixsalia.opentable.common.entity.TableEntity;

public class OfflineSettlement implements SettlementStrategy {
    private Context context;

    public OfflineSettlement(Context context) {
        this.context = context;
    }

    @Override
    public void settle(Context context, TableEntity tableEntity, String rawOrder, TableOrderEntity orderEntity, String payload, PosActivityPayTypeItem payType, ResultListener listener, OrderCallback callback) {
        // payload is passed in rawOrder's place, so the task attaches the payment to the already
        // prepared payload; rawOrder and orderEntity are not passed on.
        SettlementTask task = new SettlementTask(context, payload, payType, listener, callback, tableEntity);
        task.execute();
    }
}
