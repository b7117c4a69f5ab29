/*
 * Moshi-mapped JSON shape of one reply: user, time and content strings.
 */
package com.ixsalia.version.model;

import com.squareup.moshi.Json;

public class ReplyItem {
    @Json(name = "user") public String user;
    @Json(name = "time") public String time;
    @Json(name = "content") public String content;
}
