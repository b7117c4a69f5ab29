/*
 * Carries an app key, an app secret, two strings and a flag, and converts them to and from a JSON
 * object whose keys str1, str2 and bool1 hold the last three.
 */
package com.alibaba.tcms.param;

import com.alibaba.tcms.util.Logger;

import org.json.JSONObject;

public class TagParam {
    public String value1 = "";
    public String value2 = "";
    public String appKey;
    public String appSecret;
    public Boolean flag = false;

    public TagParam() {
    }

    public TagParam(String appKey,String appSecret){
        this.appKey=appKey;
        this.appSecret=appSecret;
    }

    /**
     * Copies only the keys that are present, so absent ones keep their defaults: empty strings,
     * false, and a null key and secret. An exception thrown before the object is built yields
     * null; one thrown later returns the partly filled object.
     */
    public static TagParam parse(String data) {
        TagParam tp = null;
        try {
            JSONObject json = new JSONObject(data);
            tp = new TagParam();
            if (json.has("appKey")) {
                tp.appKey = json.getString("appKey");
            }
            if (json.has("appSecret")) {
                tp.appSecret = json.getString("appSecret");
            }
            if (json.has("str1")) {
                tp.value1 = json.getString("str1");
            }
            if (json.has("str2")) {
                tp.value2 = json.getString("str2");
            }
            if (json.has("bool1")) {
                tp.flag = json.getBoolean("bool1");
            }
        } catch (Exception e) {
        }
        return tp;
    }

    @Override
    public String toString() {
        // Uses the same keys as parse, so the output reads back; JSONObject.put leaves out a null
        // key or secret.
        JSONObject json = new JSONObject();
        try {
            json.put("str1", value1);
            json.put("str2", value2);
            json.put("appKey", appKey);
            json.put("appSecret", appSecret);
            json.put("bool1", flag);
        } catch (Exception e) {
            Logger.logThrowable("TagParam", e);
        }
        return json.toString();
    }
}
