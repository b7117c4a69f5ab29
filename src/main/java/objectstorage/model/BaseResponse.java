/*
 * Shared response base that holds a status code, headers and a request ID, each filled in through
 * its setter.
 */
package objectstorage.model;

import java.util.Map;

/**
 * Base class for responses.
 */
public class BaseResponse {
    
    private int statusCode;

    private Map<String, String> headers;

    private String requestId;
   
    
    /**
     * Sets the response headers.
     *
     * @param headers
     *            The response headers.
     */
    public void setHeaders(Map<String, String> headers){
        // Stores the caller's map reference itself, so later changes to that map show through
        // getHeaders.
        this.headers = headers;
    }
    
    public Map<String, String> getHeaders(){
        return this.headers;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}
