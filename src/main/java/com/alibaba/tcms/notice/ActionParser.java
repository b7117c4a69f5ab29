/*
 * Splits a push action string at its first '?' into a URL-decoded payload and a target that
 * decides whether a click opens the app.
 */
package com.alibaba.tcms.notice;

import android.text.TextUtils;

import com.alibaba.tcms.util.Logger;

import java.net.URLDecoder;

/**
 * 解析tcms://协议的action
 */
public class ActionParser {

    public static class ParsedAction {
        public boolean openApp;
        public String data;
    }

    public static ParsedAction parse(String action) {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        int index = action.indexOf("?");
        if (index < 0) {
            return null;
        }
        ParsedAction pa = new ParsedAction();
        String data = action.substring(index + 1);
        try {
            // If decoding fails, the raw, still-encoded text is kept as the payload.
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            Logger.logThrowable("ActionParser", e);
        }
        pa.data = data;

        String schema = action.substring(0, index);
        schema = schema.replace("tcms://", "");
        if (TextUtils.isEmpty(schema)) {
            return null;
        }
        if (schema.equals("openapp")) {
            pa.openApp = true;
        } else {
            pa.openApp = false;
        }

        return pa;
    }
}
