package com.ixsalia.network;

import com.squareup.moshi.Json;

/**
 * The answer of an ApiService post: the response bean as JSON text, which callers parse themselves.
 */
public class ApiResponse {
    @Json(name = "content") String content;

    public String getContent() {
        return content;
    }
}
