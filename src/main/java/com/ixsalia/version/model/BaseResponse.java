/*
 * Shared base of response bodies, holding the msg_no value Moshi reads from JSON.
 */
package com.ixsalia.version.model;

import com.squareup.moshi.Json;

public abstract class BaseResponse {
    @Json(name = "msg_no") public int msgNo;
}
