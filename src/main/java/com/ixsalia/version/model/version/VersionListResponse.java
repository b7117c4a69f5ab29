/*
 * Response whose message key holds a list of TopicSummaryResponse values beside msg_no.
 */
package com.ixsalia.version.model.version;

import com.ixsalia.version.model.BaseResponse;
import com.squareup.moshi.Json;

import java.util.List;

public class VersionListResponse extends BaseResponse {
    @Json(name = "message") public List<TopicSummaryResponse> message;
}
