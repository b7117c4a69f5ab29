/*
 * Message extra whose attachment is given as an AccountInfo supplied by subclasses.
 */
package app.message;

import app.im.core.api.account.model.AccountInfo;

public abstract class AttachmentExtra extends MessageBase {
    public abstract AccountInfo getAttachment();
}
