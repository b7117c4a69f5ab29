/*
 * One page of topics from JSON: page number, overall topic count and that page's TopicItem list.
 */
package com.ixsalia.version.model.topic;

import com.ixsalia.version.model.TopicItem;
import com.squareup.moshi.Json;

import java.util.List;

public class TopicPage {
    @Json(name = "total_topic_amount") public int totalTopicAmount;
    @Json(name = "topics") public List<TopicItem> topics;
    @Json(name = "page_no") public int pageNo;

}
