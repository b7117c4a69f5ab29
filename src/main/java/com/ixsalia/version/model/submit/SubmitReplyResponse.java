/*
 * Reply-submission response whose message is a plain string, not a nested object.
 */
package com.ixsalia.version.model.submit;

import com.ixsalia.version.model.BaseResponse;
import com.squareup.moshi.Json;

public class SubmitReplyResponse extends BaseResponse {
    @Json(name = "message") public String message;
}
