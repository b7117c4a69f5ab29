package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the IM SDK channel's account-id helper (not served by any registry). A full id is
 * an 8-letter site prefix followed by the user's short id; "cnhhupan" is the kit's own site and
 * "cntaobao" the one whose ids the kit files under its own prefix.
 */
public class AccountIdUtil {
    static final String SITE = "cnhhupan";
    static final String OTHER_SITE = "cntaobao";

    /** The short id: the full id less its prefix. */
    public static String getShortId(String id) {
        if (id != null && id.length() > 8 && (id.startsWith(SITE) || id.startsWith(OTHER_SITE))) {
            return id.substring(8);
        }
        return id;
    }

    /** The prefix of the kit's own site, for any version. */
    public static String getSitePrefix(int versionCode) {
        return SITE;
    }

    /** Whether the id is one of the other site's. */
    public static boolean isOtherSiteId(String id) {
        return id != null && id.startsWith(OTHER_SITE);
    }

    /** Whether the id is one of the kit's own site. */
    public static boolean isOwnSiteId(String id) {
        return id != null && id.startsWith(SITE);
    }

    /** Whether the id is a tribe's. */
    public static boolean isTribeId(String id) {
        return id != null && id.startsWith("tribe");
    }

    /** Whether the id carries no site prefix. */
    public static boolean hasNoSitePrefix(String id) {
        return id != null && !isOwnSiteId(id) && !isOtherSiteId(id) && !isTribeId(id);
    }

    /** The other site's id under the kit's own prefix. */
    public static String toOwnSiteId(String id) {
        return SITE + getShortId(id);
    }
}
