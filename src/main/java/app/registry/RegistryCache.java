/*
 * Process-wide singleton cache that maps string keys to entries and hands them back as
 * ValueSource, reading under a shared read lock.
 */
package app.registry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RegistryCache {

    public static final RegistryCache INSTANCE = new RegistryCache();

    private ConcurrentMap<String, Object> entries = new ConcurrentHashMap<>();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private RegistryCache() {
        super();
    }

    public final ValueSource lookup(String key) {
        lock.readLock().lock();
        try {
           // A missing key returns null; a stored entry of another type throws ClassCastException
           // here.
           return (ValueSource) entries.get(key);
        } finally {
            lock.readLock().unlock();
        }
    }

}
