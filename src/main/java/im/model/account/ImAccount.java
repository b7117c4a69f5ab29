/*
 * A contact record that serves as a conversation list entry. Its id is stored with an 8-character
 * prefix: getAppKey resolves that prefix through AccountPrefixCache, getUserId returns the rest
 * and getSelfIdOf the whole. getSessionKey returns a display name picked from user name, shop name
 * and id, and isTop needs visibility 0 plus an AccountIdUtil check on the full id.
 */
package im.model.account;

import android.text.TextUtils;

import app.conversation.data.ConversationEntry;
import app.image.AccountPrefixCache;

public class ImAccount implements ConversationEntry, Cloneable {
    private String userId;
    private String userName;
    private String avatarUrl;
    private String shopName;
    private int visibility;
    private int accountType;
    private long timestamp;// messageTime
    private transient int localStatus;// unReadCount

    @Override
    public void setReadTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * With no shop name, the user name is used, or AccountIdUtil.getShortId(userId) when it is empty. With a shop
     * name, a real user name still wins. Otherwise the shop name is used, suffixed with the id
     * after its first colon: shop "S", id "ab:cd" gives "S:cd".
     */
    private String buildDisplayName() {
        if (TextUtils.isEmpty(shopName)) {
            if (TextUtils.isEmpty(userName)) {
                return com.alibaba.mobileim.channel.util.AccountIdUtil.getShortId(userId);
            } else {
                return userName;
            }
        } else {
            // A user name equal to the short id counts as no real name, so the shop name is
            // preferred over it.
            if (TextUtils.isEmpty(userName)
                    || userName.equals(com.alibaba.mobileim.channel.util.AccountIdUtil.getShortId(userId))) {
                if (hasShopPrefix()) {
                    return shopName + ":" + stripShopPrefix(userId);
                }
                return shopName;
            } else {
                return userName;
            }
        }
    }

    /**
     * True when the full id contains a colon; false for null or empty ids.
     */
    private boolean hasShopPrefix() {
        if (TextUtils.isEmpty(userId))
            return false;
        if (userId.indexOf(":") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps what follows the first colon, so "a:b:c" gives "b:c"; an empty id or one without a
     * colon comes back unchanged.
     */
    private String stripShopPrefix(String userId) {
        if (TextUtils.isEmpty(userId))
            return userId;
        int index = userId.indexOf(":");
        if (index == -1) {
            return userId;
        }
        return userId.substring(index + 1);
    }

    @Override
    public long getMessageTime() {
        return this.timestamp;
    }

    @Override
    public int getUnreadCount() {
        return localStatus;
    }

    @Override
    public String getSignature() {
        return avatarUrl;
    }

    @Override
    public String getAppKey() {
        // A non-null id shorter than 8 characters throws StringIndexOutOfBoundsException here and
        // in getUserId.
        return (userId != null ? AccountPrefixCache.resolvePrefix(userId.substring(0, 8)) : null);
    }

    @Override
    public String getUserId() {
        return (userId != null ? userId.substring(8) : null);
    }

    @Override
    public String getSelfIdOf() {
        return userId;
    }

    @Override
    public boolean hasUnread() {
        // Only types 2, 21, 22 and 23 report true.
        switch (accountType) {
            case 22:
            case 2:
            case 21:
            case 23:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getSessionKey() {
        return buildDisplayName();
    }


    @Override
    public boolean isTop() {
        boolean canTop = com.alibaba.mobileim.channel.util.AccountIdUtil.isOwnSiteId(userId) || com.alibaba.mobileim.channel.util.AccountIdUtil.isTribeId(userId)
                || com.alibaba.mobileim.channel.util.AccountIdUtil.hasNoSitePrefix(userId) || com.alibaba.mobileim.channel.util.AccountIdUtil.isOtherSiteId(userId);
        // Requires visibility 0 and at least one of the AccountIdUtil checks on the id.
        return visibility == 0 && canTop;
    }

    /**
     * Object.clone gives a shallow copy with the same field references; the catch returns null,
     * though it cannot fire since the class implements Cloneable.
     */
    @Override
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
}
