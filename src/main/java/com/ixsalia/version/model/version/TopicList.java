/*
 * JSON wrapper holding a list of TopicItem values under the topics key.
 */
package com.ixsalia.version.model.version;

import com.ixsalia.version.model.TopicItem;
import com.squareup.moshi.Json;

import java.util.List;

public class TopicList {
    @Json(name = "topics") public List<TopicItem> topics;
}
