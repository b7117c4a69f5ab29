/*
 * Request naming both a current versionId and an old_version_id; the shared account and client
 * fields come from BaseRequest.
 */
package com.ixsalia.version.model.version;

import com.ixsalia.version.model.BaseRequest;
import com.squareup.moshi.Json;

public class OldVersionRequest extends BaseRequest {
    @Json(name = "old_version_id") public final String oldVersionId;

    public OldVersionRequest(String versionId, String oldVersionId) {
        super(versionId);
        this.oldVersionId = oldVersionId;
    }
}
