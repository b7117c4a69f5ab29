/*
 * Response carrying a TopicPage under message, next to the inherited msg_no.
 */
package com.ixsalia.version.model.topic;

import com.ixsalia.version.model.BaseResponse;
import com.squareup.moshi.Json;

public class TopicPageResponse extends BaseResponse {
    @Json(name = "message")
    public TopicPage message;
}
