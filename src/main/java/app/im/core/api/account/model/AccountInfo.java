/*
 * Read-only view of an account: its id, nickname and session id.
 */
package app.im.core.api.account.model;

public interface AccountInfo {
    public String getAccountId();

    public String getNickname();

    public long getSessionId();

}
