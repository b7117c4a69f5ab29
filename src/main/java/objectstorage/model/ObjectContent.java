/*
 * Response that carries an object's data stream, its length and its metadata, each set and read
 * through plain accessors.
 */
package objectstorage.model;

import java.io.InputStream;

public class ObjectContent extends BaseResponse{
    
    /**
     * Stays zero until setContentLength is called.
     */
    private long contentLength;
    
    private InputStream content;
    
    /**
     * Starts as an empty metadata object, so getMetadata returns non-null unless setMetadata is
     * given null.
     */
    private ObjectMetadata metadata = new ObjectMetadata();

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    public long getContentLength() {
        return contentLength;
    }
    
    public ObjectMetadata getMetadata() {
        return metadata;
    }
    
    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }
    
    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

}
