/*
 * Request for one page of replies to a topic; topic_id and message_page both go out as strings,
 * beside the account fields BaseRequest takes from AppInfo.
 */
package com.ixsalia.version.model.reply;

import com.ixsalia.version.model.BaseRequest;
import com.squareup.moshi.Json;

public class TopicReplyRequest extends BaseRequest {
    @Json(name = "topic_id") public final String topicId;
    @Json(name = "message_page") public final String messagePage;

    public TopicReplyRequest(String versionId, String topicId, String messagePage) {
        super(versionId);
        this.topicId = topicId;
        this.messagePage = messagePage;
    }
}
