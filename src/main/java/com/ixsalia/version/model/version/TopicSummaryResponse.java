/*
 * Per-version summary from JSON: version number, message, topic count, average marks as a string
 * and topics grouped into pages; it does not extend BaseResponse.
 */
package com.ixsalia.version.model.version;

import com.squareup.moshi.Json;

import java.util.List;

public class TopicSummaryResponse {
    @Json(name = "version") public int version;
    @Json(name = "message") public String message;
    @Json(name = "total_topic_amount") public int totalTopicAmount;
    @Json(name = "average_marks") public String averageMarks;
    @Json(name = "pages") public List<TopicList> pages;
}
