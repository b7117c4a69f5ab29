package app.message;

import api.account.AccountInfo;

/**
 * Returns api.account.AccountInfo, not the app.account type.
 */
public abstract class AttachmentExtra extends MessageBase {
    public abstract AccountInfo getAttachment();
}
