package com.alibaba.mobileim.channel.request.multipart;

import java.nio.charset.Charset;

/**
 * The value is read once when the class loads, as the platform default at that time.
 */
public final class Charsets {

    /**
     * A charset for the default encoding.
     */
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();

}
