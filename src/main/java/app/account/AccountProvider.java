/*
 * Supplies account details and an Android Intent, each looked up by user id.
 */
package app.account;

import android.content.Intent;

public interface AccountProvider {

    /**
     * 获取账号信息
     *
     * @return 账号信息
     */
    public AccountInfo getAccountInfo(String userId);

    public Intent getIntent(String userId);
}
