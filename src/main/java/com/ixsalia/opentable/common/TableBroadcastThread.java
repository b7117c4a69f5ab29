/*
 * Background thread that sends one DES-encoded message, tagged with a table id, to every client
 * channel the server service currently holds.
 */
package com.ixsalia.opentable.common;

import app.crypto.DesCipher;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.dcb.api.server.message.ServerMessageSender;

import java.util.Iterator;

final class TableBroadcastThread extends Thread {
    final int tableId;
    final String message;

    TableBroadcastThread(int tableId, String message) {
        this.tableId = tableId;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // If there is no client channel collection, nothing is sent.
            if (ServerService.clientChannels != null) {
                Iterator<io.netty.channel.ChannelHandlerContext> it = ServerService.clientChannels.iterator();

                while (it.hasNext()) {
                    // Each client gets its own send, with -1, an empty string and "0" as fixed
                    // arguments and a listener that ignores the result.
                    ServerMessageSender.sendWithListener(it.next(), this.tableId, -1, "",
                            DesCipher.encode(this.message.toString()), "0",
                            new NoOpSendListener(this));
                }
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so any failure in encoding or in one channel's send
            // stops the sends to the remaining clients and is only printed.
            e.printStackTrace();
        }

    }
}
