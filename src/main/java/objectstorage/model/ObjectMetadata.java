/*
 * Keeps user metadata and headers in separate maps; adding an existing key again replaces its
 * value.
 */
package objectstorage.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectMetadata {
    
    private Map<String, String> userMetadata = new HashMap<String, String>();
    
    private Map<String, Object> headers = new HashMap<String, Object>();
    
    public void addUserMetadata(String key, String value) {
        userMetadata.put(key, value);
    }

    public String getContentType() {
        // Throws ClassCastException if Content-Type was added as a non-String; returns null when
        // absent.
        return (String) headers.get("Content-Type");
    }
    
    public void addHeader(String key, Object value) {
        headers.put(key, value);
    }
}
