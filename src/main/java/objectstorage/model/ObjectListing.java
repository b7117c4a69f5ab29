package objectstorage.model;

import java.util.ArrayList;
import java.util.List;

public class ObjectListing extends BaseResponse {

    private String bucketName;

    private String delimiter;

    private String marker;

    private String nextMarker;

    private String prefix;

    private String encodingType;

    /**
     * This is a primitive int, so an unset value reads as 0, unlike the nullable Integer in
     * ListObjectsRequest.
     */
    private int maxKeys;

    /**
     * Defaults to false until setTruncated is called.
     */
    private boolean truncated;

    /**
     * Both lists start empty and have no setter, so they are never null. Their getters return
     * these same lists, so callers fill the listing by adding to them directly.
     */
    private List<ObjectSummary> objectSummaries = new ArrayList<ObjectSummary>();

    private List<String> commonPrefixes = new ArrayList<String>();

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setEncodingType(String encodingType) {
        this.encodingType = encodingType;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setNextMarker(String nextMarker) {
        this.nextMarker = nextMarker;
    }
    
    public void setBucketName(String s) {
        this.bucketName = s;
    }

    /**
     * Sets the maximum number of objects requested to be returned in a list
     * objects request.
     *
     * @param maxKeys
     *          The maximum number of objects requested to be returned in a list
     *          objects request.
     */
    public void setMaxKeys(int maxKeys) {
        this.maxKeys = maxKeys;
    }

    /**
     * Sets the flag that indicates whether or not the results in the list
     * objects request are truncated.
     *
     * @param b
     *          The flag that indicates whether or not the results in the list
     *          objects request are truncated.
     */
    public void setTruncated(boolean b) {
        this.truncated = b;
    }

    /**
     * Gets the common prefixes of the listing.
     * 
     * @return
     *          List of common prefixes.
     */
    public List<String> getCommonPrefixes() {
        // This is the live list, not a copy.
        return commonPrefixes;
    }
    
    /**
     * Gets the summaries describing each of the listed objects.
     *
     * @return A list containing a summary of each of the listed objects.
     */
    public List<ObjectSummary> getObjectSummaries() {
        return objectSummaries;
    }

    /**
     * Sets the prefix used for the list objects request.
     *
     * @param prefix
     *          The prefix used for the list objects request.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

}
