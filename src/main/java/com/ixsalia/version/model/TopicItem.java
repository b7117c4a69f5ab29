/*
 * Moshi-mapped topic with author, rating, text, time and reply total, plus its embedded replies;
 * TopicAdapter parses rating as a float and time as epoch milliseconds.
 */
package com.ixsalia.version.model;

import com.squareup.moshi.Json;

import java.util.List;

public class TopicItem {
    @Json(name = "topic_id") public int topicId;
    @Json(name = "from_user") public String fromUser;
    @Json(name = "rating") public String rating;
    @Json(name = "topic") public String topic;
    @Json(name = "time") public String time;
    @Json(name = "total_reply_amount") public int totalReplyAmount;
    @Json(name = "replies") public List<ReplyItem> replies;

}
