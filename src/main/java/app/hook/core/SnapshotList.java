/*
 * Copy-on-write list: synchronized writers replace the volatile array instead of changing it in
 * place. Readers and holders of getSnapshot therefore see a fixed array without taking the lock.
 */
package app.hook.core;

public class SnapshotList<E> {
    private static final Object[] EMPTY_ARRAY = new Object[0];
    private transient volatile Object[] elements = EMPTY_ARRAY;

    private int indexOf(Object element) {
        for (int i = 0; i < this.elements.length; i++) {
            // element must be non-null, and add rejects duplicates by equals.
            if (element.equals(this.elements[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rejects duplicates, then copies into an array one longer. For example, length 2 becomes 3
     * with the new element at index 2. A null element throws inside indexOf.
     */
    public synchronized boolean add(E element) {
        if (indexOf(element) >= 0) {
            return false;
        }
        Object[] newElements = new Object[(this.elements.length + 1)];
        System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
        newElements[this.elements.length] = element;
        this.elements = newElements;
        return true;
    }

    public synchronized void clear() {
        this.elements = EMPTY_ARRAY;
    }

    public int getSize() {
        return this.elements.length;
    }

    /**
     * Returns the live array itself. Its contents never change afterwards, because add and clear
     * publish a new array instead.
     */
    public Object[] getSnapshot() {
        return this.elements;
    }
}
