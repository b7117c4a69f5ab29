package net.norvilor;

import android.net.Uri;

import sdk.trade.android.core.log.Logger;
import net.torranor.UrlConfig;
import sdk.trade.android.core.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Add channel to url.
 */
public class UrlChannelInjector {
    /**
     * Channel param key in order param ex params.
     */
    private static final String U_CHANNEL = "u_channel";
    /**
     * Channel key.
     */
    private static final String UMP_CHANNEL = "umpChannel";
    /**
     * Ex params param.
     */
    private static final String EX_PARAMS = "exParams";


    private static final String TAG = "a";

    /**
     * Add channel params to urls, if the urls match the config.
     *
     * @param url the url to be processed
     * @return the url with the channel params, or the given url if nothing was added
     */
    public static String addChannelParams(String url) {
        if (url == null) {
            return null;
        }
        Uri oldUri = Uri.parse(url);
        String oldHost = oldUri.getHost();
        String oldScheme = oldUri.getScheme();
        // Only absolute http or https urls with a host are changed. Relative urls and other
        // schemes come back as given, and the scheme match is case-sensitive.
        if (oldHost == null || !("http".equals(oldScheme) || "https".equals(oldScheme))) {
            return url;
        }
        Uri.Builder builder = oldUri.buildUpon();
        boolean modified = false;
        // Detail prefixes are tried first, so a url matching both lists only gets top-level
        // params. With channel "c", ".../item.htm?id=1" becomes
        // ".../item.htm?id=1&umpChannel=c&u_channel=c".
        if (startsWithAny(url, UrlConfig.detailUrls)) {
            // Each param is added only when absent, so an existing value is never overwritten.
            String channel = oldUri.getQueryParameter(UMP_CHANNEL);
            if (channel == null) {
                builder.appendQueryParameter(UMP_CHANNEL, UrlConfig.channel);
                modified = true;
            }
            channel = oldUri.getQueryParameter(U_CHANNEL);
            if (channel == null) {
                builder.appendQueryParameter(U_CHANNEL, UrlConfig.channel);
                modified = true;
            }
            if (modified) {
                //  Rebuild the url with new channel param.
                return builder.toString();
            }
        } else if (startsWithAny(url, UrlConfig.orderUrls)) {
            String exParams = oldUri.getQueryParameter(EX_PARAMS);
            try {
                JSONObject json;
                if (exParams == null) {
                    json = new JSONObject();
                } else {
                    // Invalid exParams JSON throws here, and the url is returned unchanged after
                    // logging.
                    json = new JSONObject(exParams);
                }

                if (!json.has(U_CHANNEL)) {
                    // Do not modify exists value.
                    json.put(U_CHANNEL, UrlConfig.channel);
                    modified = true;
                }
                if (!json.has(UMP_CHANNEL)) {
                    // Do not modify exists value.
                    json.put(UMP_CHANNEL, UrlConfig.channel);
                    modified = true;
                }
                if (modified) {
                    // An existing exParams is replaced rather than appended, so the url never
                    // carries it twice.
                    if (exParams != null) {
                        return UrlUtils.replaceQueryParameter(url, EX_PARAMS, json.toString(), "utf-8");
                    }
                    builder.appendQueryParameter(EX_PARAMS, json.toString());
                    return builder.toString();
                }
            } catch (JSONException e) {
                Logger.e(TAG, "Fail to parse order url " + url + ", the error is " + e.getMessage());
            }
        }
        return url;
    }

    /**
     * Check whether the url matches the configs or not.
     *
     * @param url  the url
     * @param urls the url prefixes
     * @return whether the url starts with one of the prefixes
     */
    private static final boolean startsWithAny(String url, String[] urls) {
        // This is a plain string prefix match, so a query or fragment after a configured path
        // still matches.
        for (String config : urls) {
            if (url.startsWith(config)) {
                return true;
            }
        }
        return false;
    }

}
