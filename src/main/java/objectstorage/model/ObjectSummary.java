/*
 * Describes one listed object: key, ETag, storage class, type, size and last-modified time, set
 * field by field.
 */
package objectstorage.model;

import java.util.Date;

public class ObjectSummary {

    private String key;

    private String eTag;
    
    private String storageClass;
    
    private String type;

    /**
     * Stays zero until setSize is called.
     */
    private long size;

    private Date LastModified;

    public void setStorageClass(String storageClass) {
        this.storageClass = storageClass;
    }

    public String getETag() {
        return eTag;
    }
    
    public Date getLastModified() {
        return LastModified;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stores the Date reference itself, so later changes to that Date alter this summary.
     */
    public void setLastModified(Date lastModified) {
        this.LastModified = lastModified;
    }

    public void setKey(String s) {
        this.key = s;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}
