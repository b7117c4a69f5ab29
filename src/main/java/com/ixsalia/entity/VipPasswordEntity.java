/*
 * Holds a member password and an on/off flag, converting to and from a JSON string with the keys
 * isOpen and password.
 */
package com.ixsalia.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

@Keep
public class VipPasswordEntity implements Serializable {
    public VipPasswordEntity() {}

    public VipPasswordEntity(String json) {
        try {
            // Null or empty input yields a closed entry with an empty password.
            if (TextUtils.isEmpty(json)) {
                isOpen = false;
                password = "";
            } else {
                JSONObject jsonObject = new JSONObject(json);
                isOpen = jsonObject.optBoolean("isOpen", false);
                password = jsonObject.optString("password", "");
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, leaving isOpen false and password null, because the
            // parse throws before either field is assigned.
            e.printStackTrace();
        }
    }

    public boolean isOpen;
    public String password;

    public String toJson() {
        String json = "";
        {
            JSONObject jsonObject = new JSONObject();
            try {
                // Writes isOpen as the string "true" or "false" rather than a JSON boolean;
                // optBoolean in the parsing constructor coerces those strings, so the flag still
                // round-trips.
                jsonObject.put("isOpen", "" + isOpen);
                jsonObject.put("password", password);
                json = jsonObject.toString();
            } catch (JSONException e) {
            }
        }
        // Stays "" if building the object threw.
        return json;

    }
}
