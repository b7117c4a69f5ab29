package com.ixsalia.ordertool;

import com.ixsalia.dcb.api.client.ClientManager;

/**
 * Sends a ready order-tool message (as built by OrderToolHelper.build and kept in
 * PendingOrderDao column sMessage) over the LAN link to the host POS.
 */
public class MessageNotifier {

    private MessageNotifier() {
    }

    public static void sendMessage(String message) {
        ClientManager.send(message);
    }
}
