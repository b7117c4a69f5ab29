package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The HTTPS side of the backend stand-in (stubs/server/BackendServer): a proxy on 127.0.0.1 that
 * answers the CONNECT of an HTTPS call with "200", ends the TLS itself with a certificate made for
 * this run (keytool of the running JDK) and hands the plain request on to the stand-in's HTTP port.
 * The app's HTTPS hosts (order and wallet services) reach the stand-in through it when the JVM's
 * https.proxyHost/Port name it and its {@link #clientContext()} is the default for HTTPS.
 */
public final class TlsFront {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static ServerSocket front;
    private static SSLContext serverContext;
    private static SSLContext clientContext;

    private TlsFront() {
    }

    /** Starts the proxy for the stand-in's HTTP port; @return its own port. */
    public static synchronized int start(int backendPort) throws Exception {
        stop();
        if (serverContext == null) {
            makeContexts();
        }
        final ServerSocket s = new ServerSocket();
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        front = s;
        Thread t = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket client = s.accept();
                    Thread c = new Thread(() -> tunnel(client, backendPort), "tls-front");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "tls-front-accept");
        t.setDaemon(true);
        t.start();
        return s.getLocalPort();
    }

    public static synchronized void stop() throws IOException {
        if (front != null) {
            front.close();
            front = null;
        }
    }

    /** An SSL context that trusts the front's certificate, for the client side. */
    public static synchronized SSLContext clientContext() throws Exception {
        if (clientContext == null) {
            makeContexts();
        }
        return clientContext;
    }

    private static void makeContexts() throws Exception {
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=stand-in", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
    }

    private static void tunnel(Socket client, int backendPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                return;
            }
            OutputStream out = c.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(c, null, c.getPort(), false);
            tls.setUseClientMode(false);
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
                Thread up = new Thread(() -> pipe(tls, backend), "tls-front-up");
                up.setDaemon(true);
                up.start();
                pipe(backend, tls);
            }
        } catch (IOException ignored) {
            // the client or the stand-in closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException ignored) {
            // closed
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        for (int b; state < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return head.toString(StandardCharsets.US_ASCII.name());
    }
}
