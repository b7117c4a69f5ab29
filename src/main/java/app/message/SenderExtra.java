/*
 * Message extra naming its sender as an AccountInfo from the app.account package.
 */
package app.message;

import app.account.AccountInfo;

public abstract class SenderExtra extends MessageBase {

    public abstract AccountInfo getSender();
}
