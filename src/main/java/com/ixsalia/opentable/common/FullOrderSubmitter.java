/*
 * Implements PendingOrderListCallback to submit a table's full orders. It first copies the table's
 * real head count onto each order detail that belongs to one of the table's number entities. It
 * then posts table, device and number identifiers to the delete-order URL. A
 * FullOrderRequestCallback handles the reply and receives this submitter, the parameters and the
 * detail list, while the listener and Function0 callback are held here.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.message.MessageHelper;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

final class FullOrderSubmitter implements PendingOrderListCallback {

    final TableEntity table;
    final long numberId;
    final boolean isOnline;
    final FullOrderListener listener;
    final Function0 callback;

    FullOrderSubmitter(TableEntity table, long numberId, boolean isOnline,
                       Function0 callback, FullOrderListener listener) {
        this.table = table;
        this.numberId = numberId;
        this.isOnline = isOnline;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void sendFullOrder(ArrayList<PendingFullOrderDetail> detailList, String payModeId,
                              int settleMoneyType) {
        // A null detail list skips the head-count step, but the request is still sent.
        if (detailList != null) {
            for (PendingFullOrderDetail pendingFullOrderDetail : detailList) {
                // Only details whose header numberId matches one of the table's number entities
                // get the real person count; the others keep their value.
                if (OpenTableUtils.findNumberEntity(table.getNumberEntities(),
                        pendingFullOrderDetail.header.numberId) != null) {
                    pendingFullOrderDetail.header.realPeople = table.getRealPerson();
                }
            }
        }

        // Starts from the shared base parameters, then adds the table, the device and the numberId
        // given to the constructor rather than any per-detail number.
        HashMap appendParameter = OpenTableUtils.buildBaseParameters();
        appendParameter.put("table_id", table.getID());
        appendParameter.put("device_id", MessageHelper.getDeviceIdentifier());
        appendParameter.put("device_type", MessageHelper.getDeviceType());
        appendParameter.put("number_id", numberId);
        ConfirmHelper.postRequest(appendParameter,
                RootUrlParameter.deleteOrderUrl,
                new FullOrderRequestCallback(this, appendParameter, detailList));
    }

}
