/*
 * Reprint settings holding company name, address and registration number, each optional, read from
 * and written to JSON.
 */
package com.ixsalia.pos;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

// 重印具体设置
@Keep
public class ReprintInfo {
    @Nullable
    public String companyName;
    @Nullable
    public String address;
    @Nullable
    public String regNo;

    @NonNull
    public static ReprintInfo fromJson(@NonNull JSONObject json) {
        ReprintInfo reprintInfo = new ReprintInfo();
        // A missing key falls back to null instead of an empty string.
        reprintInfo.companyName = json.optString("companyName", null);
        reprintInfo.address = json.optString("address", null);
        reprintInfo.regNo = json.optString("regNo", null);
        return reprintInfo;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Null fields are left out, so a missing key read by fromJson comes back as null again.
        if (null != companyName) {
            json.put("companyName", companyName);
        }
        if (null != address) {
            json.put("address", address);
        }
        if (null != regNo) {
            json.put("regNo", regNo);
        }
        return json;
    }
}
