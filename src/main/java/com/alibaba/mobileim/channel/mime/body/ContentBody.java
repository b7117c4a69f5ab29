package com.alibaba.mobileim.channel.mime.body;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody extends ContentDescriptor {

    /**
     * Writes the body's bytes to the stream; IO failures reach the caller.
     */
    void writeTo(OutputStream out) throws IOException;

    /**
     * Returns the filename associated with this body, if any.
     */
    String getFilename();

}
