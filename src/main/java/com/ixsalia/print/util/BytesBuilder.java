package com.ixsalia.print.util;

import java.util.Arrays;

/**
 * 字节数组构建器：按顺序追加字节，最后一次性取出
 */
public class BytesBuilder {
    private byte[] buffer;
    private int size = 0;

    /**
     * @param capacity 初始容量，0 时使用默认容量
     */
    public BytesBuilder(int capacity) {
        buffer = new byte[capacity > 0 ? capacity : 64];
    }

    /**
     * A null array appends nothing, so encoders returning null for an item leave no trace.
     */
    public BytesBuilder append(byte[] bytes) {
        if (bytes == null) {
            return this;
        }
        ensureCapacity(size + bytes.length);
        System.arraycopy(bytes, 0, buffer, size, bytes.length);
        size += bytes.length;
        return this;
    }

    public BytesBuilder append(byte b) {
        ensureCapacity(size + 1);
        buffer[size++] = b;
        return this;
    }

    public int size() {
        return size;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, size);
    }

    private void ensureCapacity(int required) {
        if (required > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
        }
    }
}
