/*
 * Request that posts reply content for a version; everything else it sends comes from BaseRequest
 * and AppInfo.
 */
package com.ixsalia.version.model.submit;

import com.ixsalia.version.model.BaseRequest;
import com.squareup.moshi.Json;

public class SubmitReplyRequest extends BaseRequest {
    @Json(name = "content") public final String content;

    public SubmitReplyRequest(String versionId, String content) {
        super(versionId);
        this.content = content;
    }
}
