/*
 * A byte sink that can be opened, written a slice at a time, and closed.
 */
package com.ixsalia.customerdisplay.transport;

import java.io.IOException;

public interface Transport {
    boolean close();

    boolean open() throws IOException;

    int write(byte[] data, int offset, int length) throws IOException;
}
