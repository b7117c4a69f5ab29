/*
 * Runs the service's createConnection once on its own thread, away from the handler that starts
 * it.
 */
package com.ixsalia.dcb.api.client;

class ConnectionThread extends Thread {
    final ConnectionHandler handler;

    ConnectionThread(ConnectionHandler connectionHandler) {
        this.handler = connectionHandler;
    }

    @Override
    public void run() {
        this.handler.service.createConnection();
    }
}
