package app.image;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the image caches by name so that low memory can be passed on to each of them.
 */
public class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();

    private final Map<String, Listener> listeners = new HashMap<String, Listener>();

    public static Dispatcher getInstance() {
        return instance;
    }

    /**
     * A second cache registered under the same name replaces the first.
     */
    public synchronized void register(String name, Listener listener) {
        listeners.put(name, listener);
    }

    public interface Listener {
        int getSize();

        void onLowMemory();
    }
}
