package app.account;

/**
 * Implementations may return null for signature and session key. AccountInfoImpl always does.
 */
public interface AccountInfo {

    /**
     * 获取appKey
     *
     * @return appKey
     */
    public String getAppKey();

    /**
     * 获取签名
     *
     * @return 签名
     */
    public String getSignature();

    /**
     * 获取SessionKey
     *
     * @return SessionKey
     */
    public String getSessionKey();


    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public String getUserId();

}
