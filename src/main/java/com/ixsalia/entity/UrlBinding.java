/*
 * Holds one URL binding as an enabled flag, an integer binding type and a URL, with JSON
 * conversion both ways. toJson writes the keys enabled, bindingType and url, and fromJson reads
 * the same keys, so a binding survives a round trip. equals and hashCode both use all three
 * fields, keeping equal bindings in the same hash bucket.
 */
package com.ixsalia.entity;

import com.ixsalia.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlBinding implements Serializable, Cloneable {

    /**
     * A new binding starts enabled, with type 1 and an empty URL.
     */
    private boolean enabled = true;
    private int bindingType = 1;
    private String url = "";

    /**
     * Uses the strict getters, so a missing key or a wrongly typed value throws JSONException.
     * That exception is swallowed and the result is null rather than a partly filled binding.
     */
    public static UrlBinding fromJson(JSONObject jsonObject) {
        try {
            UrlBinding binding = new UrlBinding();
            binding.enabled = jsonObject.getBoolean("enabled");
            binding.bindingType = jsonObject.getInt("bindingType");
            binding.url = jsonObject.getString("url");
            return binding;
        } catch (JSONException e) {
        }
        return null;
    }

    public int getBindingType() {
        return bindingType;
    }

    /**
     * Returns true for every binding, regardless of its fields.
     */
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof UrlBinding)) {
            return false;
        }
        UrlBinding binding = (UrlBinding)object;
        if (this.enabled != binding.enabled) {
            return false;
        }
        if (this.bindingType != binding.bindingType) {
            return false;
        }
        if (!StringUtils.isEqual(this.url, binding.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: the default binding (true, 1, "") starts at 1, then 31*1+1 = 32, then 31*32+0 =
        // 992, since the empty string hashes to 0.
        int result = enabled ? 1 : 0;
        result = 31 * result + bindingType;
        result = 31 * result + (url == null ? 0 : url.hashCode());
        return result;
    }

    /**
     * WeChat (weiorder) orders come in only while this binding is enabled.
     */
    public boolean isWeixinOrderEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * On a JSONException the partly built object is dropped and null is returned.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enabled", this.enabled);
            jsonObject.put("bindingType", this.bindingType);
            jsonObject.put("url", this.url);
            return jsonObject;
        } catch (JSONException e) {
        }
        return null;
    }
}
