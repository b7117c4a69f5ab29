/*
 * Calls the service's startClient once, on a thread separate from its caller.
 */
package com.ixsalia.dcb.api.client;

class ServiceStarterThread extends Thread {
    final ClientService service;

    ServiceStarterThread(ClientService clientService) {
        this.service = clientService;
    }

    @Override
    public void run() {
        this.service.startClient();
    }
}
