/*
 * One page of a topic's replies decoded from JSON: page number, total reply count and that page's
 * reply items.
 */
package com.ixsalia.version.model.reply;

import com.ixsalia.version.model.ReplyItem;
import com.squareup.moshi.Json;

import java.util.List;

public class TopicReplyPage {
    @Json(name = "total_reply_amount") public int totalReplyAmount;
    @Json(name = "page_no") public int pageNo;
    @Json(name = "replies") public List<ReplyItem> replies;

}
