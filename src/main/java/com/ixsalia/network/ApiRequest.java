package com.ixsalia.network;

import com.squareup.moshi.Json;

/**
 * The body of an ApiService post: the request bean already written as JSON text.
 */
public class ApiRequest {
    @Json(name = "content") public final String content;

    public ApiRequest(String content) {
        this.content = content;
    }
}
