package com.ixsalia.customerdisplay.util;

import java.util.Arrays;

/**
 * Growable byte buffer used to put display commands together.
 */
public class ByteArrayBuilder {
    private byte[] buffer;
    private int length;

    /**
     * @param capacity initial capacity; the buffer grows as bytes are appended
     */
    public ByteArrayBuilder(int capacity) {
        buffer = new byte[Math.max(capacity, 16)];
        length = 0;
    }

    private void ensureCapacity(int needed) {
        if (needed > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(needed, buffer.length * 2));
        }
    }

    /**
     * Appends one byte (the low 8 bits of b).
     */
    public ByteArrayBuilder append(int b) {
        ensureCapacity(length + 1);
        buffer[length++] = (byte) b;
        return this;
    }

    public ByteArrayBuilder appendBytes(byte[] bytes) {
        if (bytes == null) {
            return this;
        }
        ensureCapacity(length + bytes.length);
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length += bytes.length;
        return this;
    }

    public int length() {
        return length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }
}
