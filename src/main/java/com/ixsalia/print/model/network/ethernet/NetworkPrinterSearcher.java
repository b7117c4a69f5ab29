package com.ixsalia.print.model.network.ethernet;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintSession;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.util.NetworkUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Searches the local network for printers that accept connections on the raw printing port. The
 * preset addresses are probed first, then every host of the local /24 network (1 to 254, the own
 * address left out). Each address that accepts a connection is reported once through
 * onChannelReady as a NetworkPrinter controller. The search runs on its own threads after start()
 * and reports onSessionComplete, or onSessionFail when cancelled.
 */
public class NetworkPrinterSearcher implements PrintSession {
    private static final int CONNECT_TIMEOUT_MILLIS = 500;
    private static final int PROBE_THREADS = 32;
    /**
     * Upper bound for one whole search.
     */
    private static final long SEARCH_TIMEOUT_SECONDS = 60;

    private final PrintManager manager;
    private final int port;
    private final LinkedHashSet<Long> presetAddresses = new LinkedHashSet<>();
    private volatile SessionListener listener;
    private volatile boolean running = false;
    private volatile boolean cancelled = false;
    private ExecutorService executor;

    public NetworkPrinterSearcher(PrintManager manager) {
        this(manager, NetworkPrinter.DEFAULT_PORT);
    }

    public NetworkPrinterSearcher(PrintManager manager, int port) {
        this.manager = manager;
        this.port = port;
    }

    /**
     * Addresses in NetworkUtils.ipToLong form that are probed before the local network, whatever
     * network they belong to.
     */
    public void setPresetAddresses(Collection<Long> addresses) {
        presetAddresses.clear();
        if (addresses != null) {
            presetAddresses.addAll(addresses);
        }
    }

    @Override
    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void cancel() {
        if (!running) {
            return;
        }
        cancelled = true;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        cancelled = false;
        executor = Executors.newFixedThreadPool(PROBE_THREADS);
        Thread searchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                search();
            }
        }, "NetworkPrinterSearcher");
        searchThread.setDaemon(true);
        searchThread.start();
    }

    private void search() {
        SessionListener l = listener;
        if (l != null) {
            l.onSessionStart();
        }
        final ExecutorService pool = executor;
        for (final long address : collectAddresses()) {
            if (cancelled) {
                break;
            }
            try {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String ip = NetworkUtils.formatIp(address);
                        if (!cancelled && accepts(ip)) {
                            onPrinterFound(ip);
                        }
                    }
                });
            } catch (java.util.concurrent.RejectedExecutionException e) {
                // cancelled while submitting
                break;
            }
        }
        pool.shutdown();
        try {
            pool.awaitTermination(SEARCH_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            cancelled = true;
        }
        // Cleared before reporting, so a listener asking isRunning() sees the search as ended.
        running = false;
        l = listener;
        if (l != null) {
            if (cancelled) {
                l.onSessionFail();
            } else {
                l.onSessionComplete();
            }
        }
    }

    private LinkedHashSet<Long> collectAddresses() {
        LinkedHashSet<Long> addresses = new LinkedHashSet<>(presetAddresses);
        String localIp = NetworkUtils.getLocalIp();
        if (NetworkUtils.isValidIp(localIp) && !"0.0.0.0".equals(localIp)) {
            int[] parts = NetworkUtils.splitIp(localIp);
            addresses.addAll(NetworkUtils.ipRange(1, 254, parts[0], parts[1], parts[2]));
            addresses.remove(NetworkUtils.ipToLong(localIp));
        }
        return addresses;
    }

    private boolean accepts(String ip) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Listener calls are serialised, so listeners that keep plain collections need no locking.
     */
    private synchronized void onPrinterFound(String ip) {
        if (cancelled) {
            return;
        }
        NetworkPrinter printer = new NetworkPrinter(ip, port);
        PrinterController controller = manager.getController(printer);
        SessionListener l = listener;
        if (l != null && controller != null) {
            l.onChannelReady(controller);
        }
    }
}
