/*
 * Builds Intents and AccountInfo objects from a user id and app key, and registers a listener for
 * an ImAccount.
 */
package app.account;

import android.content.Intent;

import im.model.account.ImAccount;

public interface AccountRegistry {

    public Intent buildIntent(String userId,String appKey);

    public AccountInfo createAccountInfo(String userId,String appKey);

    public void registerListener(ImAccount account);
}
