/*
 * Mutable AccountInfo holding a user id, an app key and a prefix, filled through setters as
 * AccountInfoFactory.create does. The signature and session key have no backing fields.
 */
package app.account;

public class AccountInfoImpl implements AccountInfo {

    private String userId;

    /**
     * 应用ID
     */
    private String appKey;

    /**
     * 用户ID的前缀
     */
    private String mPrefix;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns null, as getSessionKey does, because no field holds either value.
     */
    @Override
    public String getSignature() {
        return null;
    }

    @Override
    public String getSessionKey() {
        return null;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    public String getPrefix() {
        return mPrefix;
    }


    @Override
    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPrefix(String mPrefix) {
        this.mPrefix = mPrefix;
    }
}
