/*
 * Shared request base whose secure flag starts true; nothing here changes it.
 */
package objectstorage.model;

/**
 * Base class for requests.
 */
public class BaseRequest {
    
    private boolean secure = true;

    public BaseRequest() {
    }
    
    public boolean isSecure() {
        return secure;
    }

}
