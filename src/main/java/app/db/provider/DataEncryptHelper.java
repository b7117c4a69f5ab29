/*
 * Encrypts and decrypts column values for provider URIs through the dynamic data encryption
 * component of SecurityGuardManager. A static map, filled once, lists the encrypted columns for
 * the message, conversation and contact content URIs. A URI matches an entry when its string
 * contains that entry's key, so item URIs under a table path match too. encryptValues rewrites
 * matching string values in ContentValues in place. encryptSelectionArgs encrypts only those query
 * arguments whose placeholder follows "column =" for an encrypted column, so equality lookups
 * compare against the stored ciphertext. When the component is missing or throws, values pass
 * through unchanged, and empty values become "".
 */
package app.db.provider;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdataencrypt.IDynamicDataEncryptComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据加密存储帮助类
 */

public class DataEncryptHelper {
    /**
     * Keyed by content URI string; lookups go through matchUri, which returns the first key
     * contained in the given URI.
     */
    private static Map<String, List<String>> encryptedColumns = new HashMap<String, List<String>>();
    static {
        List<String> messageEncryptedColumns = new ArrayList<String>();
        messageEncryptedColumns.add("content");
        messageEncryptedColumns.add("sendId");
        messageEncryptedColumns.add("conversationId");
        messageEncryptedColumns.add("imagePreUrl");
        encryptedColumns.put(MessageContract.CONTENT_URI.toString(), messageEncryptedColumns);
        List<String> conversationEncryptedColumns = new ArrayList<String>();
        conversationEncryptedColumns.add("content");
        conversationEncryptedColumns.add("userIds");
        conversationEncryptedColumns.add("conversationId");
        encryptedColumns.put(ConversationContract.CONTENT_URI.toString(), conversationEncryptedColumns);
        List<String> contactEncryptedColumns = new ArrayList<String>();
        contactEncryptedColumns.add("headPath");
        contactEncryptedColumns.add("nickName");
        contactEncryptedColumns.add("pcwwProfileName");
        contactEncryptedColumns.add("shopName");
        contactEncryptedColumns.add("userId");
        encryptedColumns.put(UserContract.CONTENT_URI.toString(), contactEncryptedColumns);

    }
    /**
     * Returns "" for null or empty input. It returns the input itself when there is no manager or
     * component, or when any Throwable is caught. Otherwise it returns whatever dynamicDecrypt
     * returns.
     */
    public static String decryptValue(String string) {
        try {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            SecurityGuardManager manager = SecurityGuardManager.getInstance(ChannelConfig.getApplication());
            if (manager == null)
                return string;
            IDynamicDataEncryptComponent encryptComponent = manager.getDynamicDataEncryptComp();
            if (encryptComponent != null) {
                string = encryptComponent.dynamicDecrypt(string);
            }
        } catch (Throwable e) {
        }
        return string;
    }

    /**
     * Mirror of decryptValue that uses dynamicEncrypt, with the same fallbacks.
     */
    public static String encryptValue(String string) {
        try {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            SecurityGuardManager manager = SecurityGuardManager.getInstance(ChannelConfig.getApplication());
            if (manager == null)
                return string;
            IDynamicDataEncryptComponent encryptComponent = manager.getDynamicDataEncryptComp();
            if (encryptComponent != null) {
                string = encryptComponent.dynamicEncrypt(string);
            }

        } catch (Throwable e) {

        }
        return string;
    }

    /**
     * Modifies values in place and replaces only String values of the URI's encrypted columns. A
     * URI with no entry gets an empty column list, so nothing changes.
     */
    public static void encryptValues(Uri url, ContentValues values) {
        if (url == null) {
            return;
        }
        if (values == null) {
            return;
        }
        List<String> columns = getEncryptedColumns(url);
        for (String column : columns) {
            Object value = values.get(column);
            if (value != null && value instanceof String) {
                String string = encryptValue((String)value);
                // If the component returns null, the original value is kept.
                if (string != null) {
                    values.put(column, string);
                }
            }

        }

    }


    /**
     * True when the URI string contains any registered content URI key.
     */
    public static boolean isEncryptedUri(Uri url) {
        if (url == null) {
            return false;
        }

        String u = matchUri(url);
        return encryptedColumns.containsKey(u);
    }



    private static List<String> getEncryptedColumns(Uri url) {
        String u = matchUri(url);
        List<String> columns = encryptedColumns.get(u);
        if (columns == null) {
            return new ArrayList<String>();
        }
        return columns;
    }

    /**
     * Returns the first key, in the HashMap's iteration order, that the URI string contains, or ""
     * when none does.
     */
    private static String matchUri(Uri url) {
        if (url == null) {
            return "";
        }
        String u = url.toString();
        for (String match : encryptedColumns.keySet()) {
            if (u.contains(match)) {
                return match;
            }
        }
        return "";
    }

    /**
     * 解析selection中形如 "name = ?" 的参数名，按占位符顺序返回
     */
    private static List<String> parseParamNames(String selection) {
        List<String> paramNames = new ArrayList<String>();
        if (selection == null) {
            return paramNames;
        }
        String trimmedSelection = selection.trim();
        // Scans each '?' from left to right. Every placeholder adds exactly one entry, so list
        // positions line up with selectionArgs.
        int index = -1;
        while (true) {
            index = trimmedSelection.indexOf('?', index + 1);
            if (index == -1) {
                break;
            }
            int nEndIndex = -1, nStartIndex = -1;
            // Walks left over spaces before the '?'; reaching the start of the string counts as
            // having no name.
            int i = index - 1;
            while (i > 0) {
                if (trimmedSelection.charAt(i) != ' ') {
                    break;
                }
                --i;
            }
            if (i <= 0) {
                paramNames.add("");
                continue;
            }
            // Only placeholders right after '=' yield a name; any other placeholder adds an empty entry.
            if (trimmedSelection.charAt(i) != '=') {
                paramNames.add("");
                continue;
            }
            // Steps past the '=' and skips spaces to find the end of the column name.
            --i;

            while (i > 0) {
                if (trimmedSelection.charAt(i) != ' ') {
                    break;
                }
                i--;
            }
            nEndIndex = i + 1;

            // Walks left to the previous space, and the trimmed substring is the name. For
            // example, "a = ? and conversationId = ?" gives "a" and then "conversationId".
            while (i > 0) {
                if (trimmedSelection.charAt(i) == ' ')
                    break;
                --i;
            }
            nStartIndex = i;
            if(nStartIndex < 0 || nStartIndex > nEndIndex){
            	continue;
            }
            String name = trimmedSelection.substring(nStartIndex, nEndIndex);
            paramNames.add(name.trim());
        }
        return paramNames;
    }


    /**
     * Exact, case-sensitive match of key against the URI's encrypted column list; the empty names
     * from parseParamNames never match.
     */
    public static boolean isEncryptedColumn(Uri url, String key) {
        List<String> columns = getEncryptedColumns(url);
        if(columns == null){
        	return false;
        }
        for(String column : columns){
        	if(TextUtils.equals(column, key)){
        		return true;
        	}
        }
    	return false;
    }
    /**
     * Encrypts selectionArgs in place and returns the same array. Positions come from
     * parseParamNames, so arguments for unencrypted columns, or beyond the number of placeholders,
     * are left alone. For example, "conversationId = ? and type = ?" on the conversation URI
     * encrypts only args[0].
     */
    public static String[] encryptSelectionArgs(Uri uri,final String selection,String[] selectionArgs) {
        if (uri == null) {
            return selectionArgs;
        }
        if (TextUtils.isEmpty(selection)) {
            return selectionArgs;
        }
        if (selection == null ||  selection.length() <= 0) {
            return selectionArgs;
        }
        if (!isEncryptedUri(uri)) {
            return selectionArgs;
        }
        String[] params = selectionArgs;
        List<String> paramNames = parseParamNames(selection);
        if (paramNames == null || paramNames.isEmpty()) {
            return params;
        }

        int i = -1;
        for (String name : paramNames) {
            i++;
            if (!isEncryptedColumn(uri, name)) {
                continue;
            }
            // Handles a selection with more placeholders than arguments.
            if (i >= params.length) {
                continue;
            }
            String encrypt = encryptValue(params[i]);
            if (encrypt != null) {
                params[i] = encrypt;
            }
        }
        // params is the same array as selectionArgs, so the caller sees the encrypted values
        // either way.
        return selectionArgs;
    }
}
