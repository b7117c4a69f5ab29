/*
 * Builds an AccountInfoImpl carrying only the given user id and app key.
 */
package app.account;

public class AccountInfoFactory {

    public static AccountInfo create(String userId,String appKey) {
        AccountInfoImpl info = new AccountInfoImpl();
        info.setAppKey(appKey);
        info.setUserId(userId);
        return info;
    }
}
