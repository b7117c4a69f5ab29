package im.log;

import java.util.ArrayDeque;

/**
 * Keeps the latest entries up to a capacity; offering one more drops the oldest.
 */
class RingBuffer<T> {
    private final int capacity;
    private final ArrayDeque<T> items;

    RingBuffer(int capacity) {
        this.capacity = capacity;
        this.items = new ArrayDeque<T>(capacity);
    }

    synchronized void offer(T item) {
        if (items.size() == capacity) {
            items.pollFirst();
        }
        items.offerLast(item);
    }

    /** The entries oldest first, in the given array when they fit. */
    synchronized T[] toArray(T[] array) {
        return items.toArray(array);
    }
}
