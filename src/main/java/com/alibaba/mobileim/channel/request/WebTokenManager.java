/*
 * Keeps per-account web and uniq tokens in PreferenceStore, with an in-memory cache in front. The
 * save methods persist a token with an absolute expiry and replace the whole cache with that one
 * account's entry. getWebToken reads the cache, falls back to the stored preferences, and returns
 * the sentinel "wrongWebToken" when there is no account, no token, or an expired one. The
 * singleton wraps static maps, so all state is process-wide.
 */
package com.alibaba.mobileim.channel.request;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.ImageCacheManager;
import com.alibaba.mobileim.channel.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class WebTokenManager {
    private static final Map<String, UniqTokenEntry> tokenCache = new HashMap<String, UniqTokenEntry>();
    private static final Map<String, WebTokenEntry> webTokenCache = new HashMap<String, WebTokenEntry>();
    private static WebTokenManager instance = new WebTokenManager();

    private WebTokenManager() {
    }

    public static WebTokenManager getInstance() {
        return instance;
    }

    public String getWebToken(ImageCacheManager account) {
        String token = "wrongWebToken";

        long expire = 0l;
        if (account != null) {
            final WebTokenEntry entry = webTokenCache.get(account.getID());
            if (entry != null) {
                token = entry.getToken();
                expire = entry.getExpireTime();
            } else {
                token = PreferenceStore.getString(account.getID() + "_wxwebtoken");
                expire = PreferenceStore.getLong(account.getID() + "_wxwebtoken_expire");
                // A stored token is cached together with its stored expiry; a missing or empty one
                // returns the sentinel without caching.
                if (!TextUtils.isEmpty(token)) {
                    WebTokenEntry obj = new WebTokenEntry();
                    obj.setToken(token);
                    obj.setExpireTime(expire);
                    webTokenCache.put(account.getID(), obj);
                } else {
                    return "wrongWebToken";
                }
            }

            // The token is valid only while the current time is strictly before the expiry. At or
            // after it the sentinel is returned, though the expired entry stays cached.
            if (account.getCurrentTime() < expire) {
                return token;
            }
        }

        return "wrongWebToken";
    }

    public static class WebTokenEntry {
        private String token;
        private long expireTime;

        public void setExpireTime(final long expire) {
            expireTime = expire;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getToken() {
            return token;
        }

        public void setToken(final String token2) {
            token = token2;
        }

    }

    public static class UniqTokenEntry {
        private String uniqKey;
        private String token;
        private long expireTime;

        public void setExpireTime(final long expire) {
            expireTime = expire;
        }

        public void setToken(final String token2) {
            token = token2;
        }

        public void setUniqKey(final String uniqKey2) {
            uniqKey = uniqKey2;
        }

    }

    public void saveWebToken(ImageCacheManager account, String token, int expirTime) {
        if (account != null) {
            // expirTime is multiplied by 1000 and added to getCurrentTime(): an expire of 7200
            // gives getCurrentTime() + 7,200,000.
            long expire = account.getCurrentTime() + expirTime * 1000;

            PreferenceStore.putString(account.getID() + "_wxwebtoken", token);
            PreferenceStore.putLong(account.getID() + "_wxwebtoken_expire", expire);
            // Clearing first leaves the cache holding only the newest account's token; another
            // account's token is reloaded from preferences on its next getWebToken.
            webTokenCache.clear();
            WebTokenEntry obj = new WebTokenEntry();
            obj.setToken(token);
            obj.setExpireTime(expire);
            webTokenCache.put(account.getID(), obj);
        }
    }

    public void saveUniqToken(ImageCacheManager account, String uniqKey, String token, int expirTime) {
        if (account != null) {

            // Uses the same expiry rule as saveWebToken; the preference keys are the account id
            // followed by "_uniqKey", "_uniqToken" and "_expire".
            long expire = account.getCurrentTime() + expirTime * 1000;

            PreferenceStore.putString(account.getID() + "_uniqKey", uniqKey);
            PreferenceStore.putString(account.getID() + "_uniqToken", token);
            PreferenceStore.putLong(account.getID() + "_expire", expire);

            String[] mapping = new String[]{uniqKey, token};
            tokenCache.clear();
            UniqTokenEntry obj = new UniqTokenEntry();
            obj.setUniqKey(uniqKey);
            obj.setToken(token);
            obj.setExpireTime(expire);
            tokenCache.put(account.getID(), obj);
        }
    }
}
