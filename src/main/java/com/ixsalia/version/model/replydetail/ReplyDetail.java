/*
 * Decoded detail of one topic: content, rating, time and total reply count with its list of
 * replies; unlike TopicItem it has no from_user field.
 */
package com.ixsalia.version.model.replydetail;

import com.ixsalia.version.model.ReplyItem;
import com.squareup.moshi.Json;

import java.util.List;

public class ReplyDetail {
    @Json(name = "topic_id") public int topicId;
    @Json(name = "content") public String content;
    @Json(name = "rating") public String rating;
    @Json(name = "time") public String time;
    @Json(name = "total_reply_amount") public int totalReplyAmount;
    @Json(name = "replies") public List<ReplyItem> replies;
}
