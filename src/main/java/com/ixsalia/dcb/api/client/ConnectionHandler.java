/*
 * Starts a ConnectionThread for each message whose obj equals Boolean true, so createConnection
 * runs off the handler's thread; all other messages are ignored.
 */
package com.ixsalia.dcb.api.client;

import android.os.Handler;
import android.os.Message;

class ConnectionHandler extends Handler {
    final ClientService service;

    ConnectionHandler(ClientService clientService) {
        this.service = clientService;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.obj.equals(Boolean.valueOf(true))) {
            new ConnectionThread(this).start();
        }
    }
}
