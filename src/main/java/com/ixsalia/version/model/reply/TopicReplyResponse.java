/*
 * Response carrying a TopicReplyPage under message, next to the inherited msg_no.
 */
package com.ixsalia.version.model.reply;

import com.ixsalia.version.model.BaseResponse;
import com.squareup.moshi.Json;

public class TopicReplyResponse extends BaseResponse {
    @Json(name = "message")
    public TopicReplyPage message;
}
