/*
 * Request type that adds a readable source key to the shared request base.
 */
package objectstorage.model;

public class CopySourceRequest extends BaseRequest{
    private String sourceKey;

    public CopySourceRequest() {
        super();
    }

    public String getSourceKey() {
        return sourceKey;
    }

}
