package com.ixsalia.dcb.api.server.message;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the LAN server's answers to one connected device. An answer is the JSON text the
 * devices read (ClientMessenger): method, result, msg, data, servertime, table and from; the
 * pipeline frames it with its length.
 */
public final class ServerMessageSender {
    private ServerMessageSender() {
    }

    public static ChannelFuture send(ChannelHandlerContext ctx, int method, int result, String msg, String data,
                                     String table) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("method", method);
        message.put("result", result);
        message.put("msg", msg);
        message.put("data", data);
        message.put("servertime", System.currentTimeMillis());
        message.put("table", table);
        message.put("from", "server");
        return ctx.writeAndFlush(message.toString());
    }

    /**
     * The listener hears whether the answer was written.
     */
    public static void sendWithListener(ChannelHandlerContext ctx, int method, int result, String msg, String data,
                                        String table, ChannelFutureListener listener) throws JSONException {
        send(ctx, method, result, msg, data, table).addListener(listener);
    }
}
