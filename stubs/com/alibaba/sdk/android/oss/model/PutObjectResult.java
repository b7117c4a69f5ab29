// Stand-in for the Aliyun OSS Android SDK's PutObjectResult (com.alibaba.sdk.android.oss.model):
// the status code and ETag of a finished upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private int statusCode;
    private String eTag;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}
