package objectstorage.model;

public class ListObjectsRequest extends BaseRequest{
    
    private String bucketName;
    
    private String delimiter;
    
    /**
     * This is an Integer, so null can mean no limit was requested.
     */
    private Integer maxKeys;
    
    private String marker;
    
    private String prefix;
    
    private String encodingType;
    
    public ListObjectsRequest() {

    }

    /**
     * Gets the name of the Bucket in which to list objects.
     *
     * @return The name of the Bucket in which to list objects.
     */
    public String getBucketName() {
        return bucketName;
    }
    
    /**
     * @param delimiter
     *            the delimiter to set.
     */
    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }
    
     
    /**
     * @param encodingType
     *            the encodingType to set.
     */
    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
    }
    
    /**
     * 
     * @param s
     *            The name of the Bucket in which to list objects.
     */
    public void setBucketName(String s) {
        this.bucketName = s;
    }
    
    /**
     * @return the delimiter
     */
    public String getDelimiter() {
        return delimiter;
    }

    /**
     * @return the marker
     */
    public String getMarker() {
        return marker;
    }

    /**
     * @return the maxKeys
     */
    public Integer getMaxKeys() {
        return maxKeys;
    }

    /**
     * @param maxKeys
     *            the maxKeys to set
     */
    public void setMaxKeys(Integer maxKeys) {
        // The range 0 through 1000 is inclusive: 0 and 1000 pass, while -1 and 1001 throw. A null
        // argument throws NullPointerException on unboxing before this check.
        if((maxKeys < 0)||(maxKeys > 1000))
        {
            throw new IllegalArgumentException("Maxkeys should less can not exceed 1000.");
        }
        this.maxKeys = maxKeys;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @param prefix
     *            the prefix to set
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    
    /**
     * @return the encoding-type
     */
    public String getEncodingType() {
        return encodingType;
    }

    /**
     * The marker is not set by this constructor and stays null.
     */
    public ListObjectsRequest(String bucketName, String key, String encodingType, String delimiter, Integer maxKeys) {
        setBucketName(bucketName);
        // The key argument is stored as the listing prefix.
        setPrefix(key);
        setEncodingType(encodingType);
        setDelimiter(delimiter);   
        // This guard keeps a null limit as unset, because setMaxKeys would throw on null.
        if(maxKeys!=null)
        {
            setMaxKeys(maxKeys);
        }
    }

}
