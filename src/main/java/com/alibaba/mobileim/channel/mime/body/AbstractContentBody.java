/*
 * Base for content bodies that stores a MIME type and splits it at the first slash into a media
 * type and a subtype. Subclasses supply the remaining ContentBody methods.
 */
package com.alibaba.mobileim.channel.mime.body;

/**
 * Abstract superclass for {@link ContentBody} implementations.
 */
 public abstract class AbstractContentBody implements ContentBody {

    private final String mimeType;
    private final String mediaType;
    private final String subType;

    /**
     * Creates a new {@link ContentBody}.
     * @param mimeType mime type.
     */
    public AbstractContentBody(final String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        this.mimeType = mimeType;
        // For example, "image/png" gives "image" and "png", "a/b/c" gives "a" and "b/c", and
        // "text" gives mediaType "text" with a null subType.
        int slashIdx = mimeType.indexOf('/');
        if (slashIdx != -1) {
            this.mediaType = mimeType.substring(0, slashIdx);
            this.subType = mimeType.substring(slashIdx + 1);
        } else {
            this.mediaType = mimeType;
            this.subType = null;
        }
    }

    @Override
    public String getMimeType() {
        return this.mimeType;
    }

}
