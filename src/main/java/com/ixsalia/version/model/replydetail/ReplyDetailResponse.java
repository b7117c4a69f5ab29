/*
 * Wraps a ReplyDetail under the message key beside the inherited msg_no.
 */
package com.ixsalia.version.model.replydetail;

import com.ixsalia.version.model.BaseResponse;
import com.squareup.moshi.Json;

public class ReplyDetailResponse extends BaseResponse {
    @Json(name = "message") public ReplyDetail message;
}
