/*
 * Request that submits ranks and content for a version; its constructor hands versionId to
 * BaseRequest, which fills the account and client fields.
 */
package com.ixsalia.version.model.rank;

import com.ixsalia.version.model.BaseRequest;
import com.squareup.moshi.Json;

public class RankRequest extends BaseRequest {
    @Json(name = "ranks") public final String ranks;
    @Json(name = "content") public final String content;

    public RankRequest(String versionId, String ranks, String content) {
        super(versionId);
        this.ranks = ranks;
        this.content = content;
    }
}
