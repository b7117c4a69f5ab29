package com.ixsalia.customerdisplay.transport;

import java.io.IOException;

public interface Transport {
    boolean close();

    boolean open() throws IOException;

    int write(byte[] bArr, int i, int i2) throws IOException;
}
