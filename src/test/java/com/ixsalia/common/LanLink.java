package com.ixsalia.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixsalia.dcb.api.client.ClientConfig;
import com.ixsalia.dcb.api.client.ClientConnector;
import com.ixsalia.dcb.api.client.ClientService;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.print.PrintJobsTest;

import app.debug.log.AppInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The LAN server service and a LAN client service connected to it on 127.0.0.1; the client hands
 * each message it gets to PrintJobsTest.Received. Close it to stop both.
 */
public class LanLink implements AutoCloseable {
    /** The client service's start that the connector asked for. */
    public final Intent started;
    private final ServiceController<ServerService> server;
    private final ServiceController<ClientService> client;

    public LanLink() throws InterruptedException {
        // Channels and messages left by an earlier test's LAN link would take this test's replies.
        ServerService.clientChannels.clear();
        PrintJobsTest.Received.messages.clear();
        server = Robolectric.buildService(ServerService.class).create().startCommand(0, 1);
        AppInitializer address = new AppInitializer(RuntimeEnvironment.getApplication());
        address.setServerIp("127.0.0.1");
        address.close();
        new ClientConfig().setServiceClassName(PrintJobsTest.Received.class.getName());
        ClientConnector.startConnect();
        ServicesTestBase.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        client = Robolectric.buildService(ClientService.class, started).create().startCommand(0, 1);
    }

    /** Waits until the server keeps the client's channel, then forgets the messages heard so far. */
    public void awaitConnection() throws InterruptedException {
        ServicesTestBase.waitUntil(() -> ClientService.send("{\"method\":3000}") && !ServerService.clientChannels.isEmpty());
        PrintJobsTest.Received.messages.clear();
    }

    @Override
    public void close() {
        client.destroy();
        server.destroy();
        ClientConnector.stopConnect();
        PrintJobsTest.Received.messages.clear();
    }
}
