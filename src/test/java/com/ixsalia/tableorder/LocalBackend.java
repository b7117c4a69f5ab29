package com.ixsalia.tableorder;

import com.ixsalia.message.redis.RedisMessaging;
import com.ixsalia.pos.hardware.RootUrlParameter;

import server.BackendServer;
import server.TlsFront;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;

/**
 * Starts the backend stand-in (stubs/server/BackendServer) on 127.0.0.1 and points the app at it
 * through settings: the JVM's HTTP(S) proxy settings take every HttpURLConnection call (whose hosts are
 * RootUrlParameter's placeholders) to the stand-in, and RootUrlParameter.serverDomain, the command
 * server's host, which the default server type leaves unset, names it for the form posts of
 * common/HttpTask. The Redis messages are read from a redis-server on 127.0.0.1 when one runs there.
 * Call it before ServerUrls and ApiUrls load, i.e. before the app's first request.
 */
public final class LocalBackend {

    /** The port of the first start: the app keeps the addresses it read, so a restart reuses it. */
    private static int port;

    private LocalBackend() {
    }

    /** Starts the stand-in with fresh data. @return its host and port, e.g. "127.0.0.1:41234" */
    public static String start() throws IOException {
        port = BackendServer.start(port);
        String host = "127.0.0.1:" + port;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // HTTPS hosts (order and wallet services) go to the stand-in's TLS front, whose certificate is trusted.
        try {
            System.setProperty("https.proxyPort", String.valueOf(TlsFront.start(port)));
            HttpsURLConnection.setDefaultSSLSocketFactory(TlsFront.clientContext().getSocketFactory());
        } catch (Exception e) {
            throw new IOException(e);
        }
        HttpsURLConnection.setDefaultHostnameVerifier((hostName, session) -> true);
        System.setProperty("https.proxyHost", "127.0.0.1");
        RootUrlParameter.serverDomain = host;
        // The LAN server of a POS (ClientManager.HOST_PORT) on a free port of this machine, one for the run.
        if (System.getProperty("dcb.port") == null) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                System.setProperty("dcb.port", String.valueOf(free.getLocalPort()));
            }
        }
        // The wallet (payment service) is named by its https host; the stand-in answers it in plain HTTP.
        RootUrlParameter.walletUrl = "http://" + host + "/";
        // The backup upload's https host is this machine too (UploadConfig copies it once).
        app.upload2.UploadConfig.backupUrl = "http://" + host + "/fileHttpBackup.php";
        // The Redis messages come from a local redis-server when one runs (port: system property redis.port, else 6379).
        int redisPort = Integer.getInteger("redis.port", 6379);
        try (Socket redis = new Socket()) {
            redis.connect(new InetSocketAddress("127.0.0.1", redisPort), 1000);
            RedisMessaging.setServer("127.0.0.1", redisPort);
        } catch (IOException e) {
            // None runs: RedisMessaging keeps its own server, the host of serverDomain.
        }
        return host;
    }
}
