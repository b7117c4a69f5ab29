package com.ixsalia.dcb.api.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.debug.log.AppInitializer;

import com.ixsalia.basic.RootApplication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects this LAN client to the host POS whose address was saved last (AppInitializer). Each
 * outcome is broadcast the way the connect screens listen for it: action "method2001" with
 * method 1005 and result -1 (connecting), 1 (the host's LAN service, port ClientManager.HOST_PORT,
 * took a connection) or 0 (no address, or it did not). A host that takes it gets the client link
 * (ClientService) and its heartbeat (HeartBeatService), through which the order messages come to
 * ClientMessenger.
 */
public class ClientConnector {
    private static final String ACTION = "method2001";
    private static final int TIMEOUT_MS = 3000;
    /** The attempt in progress; a stopped or replaced attempt reports nothing. */
    private static volatile Thread worker;

    private ClientConnector() {
    }

    public static synchronized void startConnect() {
        final Context context = RootApplication.getApplication();
        broadcast(context, -1);
        Thread attempt = new Thread(new Runnable() {
            @Override
            public void run() {
                AppInitializer settings = new AppInitializer(context);
                String ip = settings.getServerIp();
                // The host POS is saved as "host" or "host:port" (OpenTableSyncClient.buildUrl).
                String host = ip == null || ip.indexOf(':') < 0 ? ip : ip.substring(0, ip.indexOf(':'));
                boolean reachable = !TextUtils.isEmpty(host) && hostServiceAnswers(host);
                if (Thread.currentThread() != worker) {
                    settings.close();
                    return;
                }
                settings.setConnected(reachable);
                settings.close();
                ClientState.state = reachable ? 1 : 0;
                DcbClientState.createOrder = ClientState.state;
                if (reachable) {
                    // The link that carries the host's messages, and its heartbeat.
                    ClientService.start(context);
                    HeartBeatService.start(context);
                }
                broadcast(context, reachable ? 1 : 0);
            }
        }, "lan-client-connect");
        worker = attempt;
        attempt.start();
    }

    public static synchronized void stopConnect() {
        worker = null;
        Context context = RootApplication.getApplication();
        context.stopService(new Intent(context, HeartBeatService.class));
        context.stopService(new Intent(context, ClientService.class));
        ClientState.state = 0;
        DcbClientState.createOrder = 0;
    }

    /**
     * Whether the host POS's LAN service takes a connection; the connection is closed at once, and
     * the host's server drops it from its lists as it closes (ServerService).
     */
    private static boolean hostServiceAnswers(String host) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, ClientManager.HOST_PORT), TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static void broadcast(Context context, int result) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", 1005);
        intent.putExtra("result", result);
        context.sendBroadcast(intent);
    }
}
