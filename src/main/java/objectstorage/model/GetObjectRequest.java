package objectstorage.model;

/**
 * Request to get an object, identified by bucket name and key.
 */

public class GetObjectRequest extends BaseRequest {
    private String bucketName;
    private String objectKey;
    /**
     * Neither constructor argument sets versionId or range, so both start as null.
     */
    private String versionId;
    private ByteRange range;
    
    /**
     * Constructs a new {@link GetObjectRequest} with all required parameters specified.
     * 
     * @param Bucketname
     *            The name of the bucket containing the object.
     * @param key
     *            The key at which the object to get is located.
     */
    public GetObjectRequest(String Bucketname, String key) {
        // This sets the inherited secure flag to its default of true.
        super();
        this.bucketName = Bucketname;
        this.objectKey = key;
    }

    public String getVersionId() {
        return versionId;
    }

    public ByteRange getRange() {
        return range;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

}
