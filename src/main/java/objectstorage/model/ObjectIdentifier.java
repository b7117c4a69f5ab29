package objectstorage.model;

/**
 * Identifies an object by its bucket name and key.
 */
public class ObjectIdentifier extends BaseRequest{
    
    private String bucketName;
    
    private String objectKey;
    
    /**
     * Initializes a new ObjectIdentifier.
     */
    public ObjectIdentifier(String bucketname, String keyname) {
        // Both values are stored as given; a null bucket or key is not rejected here.
        this.bucketName = bucketname;
        this.objectKey = keyname;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Returns the object key.
     */
    public String getObjectKey() {
        return objectKey;
    }

}
