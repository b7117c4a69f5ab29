/*
 * Receives callbacks from a table-order operation and answers the requesting channel with status
 * -1, -2 or -3, using orderType as the message type. It captures the channel, request and response
 * sink at construction, so each callback can reply without further arguments, and on success it
 * asks the owning OrderCommandHandler to record the order.
 */
package com.ixsalia.tableorder.ordertool.dispatch;

import android.content.Context;

import app.crypto.DesCipher;
import app.pay.order.api.model.OperationInfo;

import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.model.TableMessageSender;
import com.ixsalia.opentable.order.TableOrderListener;
import com.ixsalia.dcb.api.server.message.ServerMessageSender;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import io.netty.channel.ChannelHandlerContext;

import org.json.JSONException;

class TableOrderResultHandler implements TableOrderListener {
    final OrderCommandHandler outer;
    final ChannelHandlerContext channel;
    final int orderType;
    final String jsonData;
    final Context context;
    final String sessionKey;
    final OperationInfo request;
    final TableMessageSender responseSink;

    TableOrderResultHandler(OrderCommandHandler outer, ChannelHandlerContext channel, int orderType, String jsonData, Context context, String sessionKey, OperationInfo request, TableMessageSender responseSink) {
        this.outer = outer;
        this.channel = channel;
        this.orderType = orderType;
        this.jsonData = jsonData;
        this.context = context;
        this.sessionKey = sessionKey;
        this.request = request;
        this.responseSink = responseSink;
    }

    @Override
    public void sendEncodedError(String message) throws Exception {
        // Errors go out with status -3 and the message passed through DesCipher.encode, unlike the
        // result path, which sends jsonData as given.
        ServerMessageSender.send(channel, orderType, -3, "", DesCipher.encode(message), "0");
    }

    @Override
    public void onEntityReady(TableEntity tableEntity, PendingFullOrderDetail fullOrderDetail) {
        try {
            // If building the table message throws JSONException, the trace is printed and nothing
            // reaches the response sink.
            responseSink.sendLabelMessage(OpenTableUtils.buildTableMessage(tableEntity, fullOrderDetail, null, "3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(boolean success) {
        try {
            // Status -1 means success and -2 failure; for example, onResult(false) sends status -2
            // with the original jsonData and records nothing.
            ServerMessageSender.send(channel, orderType, success ? -1 : -2, "", jsonData, "0");
            if (success) {
                // Recording runs only after the send returns without throwing, using code 3004 and
                // the request's creation time.
                outer.recordOrder(context, sessionKey, 3004, request.getCreateTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
