/*
 * Asks for one page of topics for a version, sending the page number as a string.
 */
package com.ixsalia.version.model.topic;

import com.ixsalia.version.model.BaseRequest;
import com.squareup.moshi.Json;

public class TopicPageRequest extends BaseRequest {
    @Json(name = "message_page") public final String messagePage;

    public TopicPageRequest(String versionId, String page) {
        super(versionId);
        messagePage = page;
    }
}
