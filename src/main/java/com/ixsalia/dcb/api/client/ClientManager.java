package com.ixsalia.dcb.api.client;

import android.content.Context;
import android.text.TextUtils;

import app.debug.log.AppInitializer;

import com.ixsalia.basic.RootApplication;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sending side of this device's LAN client link to the host POS (the address saved last in
 * AppInitializer). Messages are written in the framing of the link: a 4-byte
 * big-endian length, then the UTF-8 text. Sends run one after another on a worker thread, so
 * callers on the main thread are not blocked; the host's answers come back through
 * ClientMessenger.
 */
public class ClientManager {

    /** Port of the LAN order service of the host POS (the system property dcb.port, else 9123). */
    public static final int HOST_PORT = Integer.getInteger("dcb.port", 9123);
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private ClientManager() {
    }

    /**
     * Queues message for the host POS. Nothing is sent when no host address is saved. A message
     * that does not arrive stays in PendingOrderDao (it is only marked done when the host answers),
     * so it is sent again on the next reconnect.
     */
    public static void send(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // The open client link carries the host's answer back; without it the message
                // goes on its own connection.
                if (ClientService.send(message)) {
                    return;
                }
                Context context = RootApplication.getApplication();
                AppInitializer settings = new AppInitializer(context);
                String host = settings.getServerIp();
                settings.close();
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                // Saved as "host" or "host:port" (ClientConnector): the message goes to the host's own port.
                write(host.indexOf(':') < 0 ? host : host.substring(0, host.indexOf(':')), message);
            }
        });
    }

    private static void write(String host, String message) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, HOST_PORT), CONNECT_TIMEOUT_MS);
            byte[] body = message.getBytes(UTF_8);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Called before this device leaves its current mode (back to the entrance screen): the
     * connect attempt in progress is dropped and the client link is reset, so the next mode
     * starts from an unconnected client.
     */
    public static void prepareSwitch() {
        ClientConnector.stopConnect();
        ClientState.clientType = 0;
        DcbApiClient.lastResultCode = 0;
    }
}
