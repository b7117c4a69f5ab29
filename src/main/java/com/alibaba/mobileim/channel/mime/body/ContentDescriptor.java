/*
 * Read-only description of a body's MIME type, length, transfer encoding and charset.
 */
package com.alibaba.mobileim.channel.mime.body;

public interface ContentDescriptor{

    String getMimeType();
    
    long getContentLength();

    String getTransferEncoding();
    
    String getCharset();
    
}
