package com.ixsalia.version.model.replydetail;

import com.ixsalia.version.model.BaseRequest;

/**
 * Asks for the user's own comment on one version, with its replies; only the shared fields are sent.
 */
public class ReplyDetailRequest extends BaseRequest {
    public ReplyDetailRequest(String versionId) {
        super(versionId);
    }
}
