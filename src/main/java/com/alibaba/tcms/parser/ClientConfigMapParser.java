/*
 * Converts between a JSON object whose values are JSON-encoded strings and a map of ClientConfig
 * keyed by the same names. parse reads each value as its own JSON document through
 * parseClientConfig, and serialize writes each config's toString output back as a string value.
 * Errors are logged rather than thrown.
 */
package com.alibaba.tcms.parser;

import android.text.TextUtils;

import com.alibaba.tcms.client.ClientConfig;
import com.alibaba.tcms.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientConfigMapParser
  implements Parser<Map<String, ClientConfig>>
{
  private static final String TAG = "a";
  private static final ClientConfigMapParser INSTANCE = new ClientConfigMapParser();

  private ClientConfig parseClientConfig(String contentStr)
  {
    ClientConfig config;
    try {
      JSONObject contentJsonObj = new JSONObject(contentStr);
      config = new ClientConfig();
      // disable, clientPriority and regTime are required: if any is missing, the exception is
      // caught and the whole entry becomes null. servicePriority and appKey are optional and are
      // left untouched when absent.
      boolean disable = contentJsonObj.getBoolean("disable");
      config.clientPriority = contentJsonObj.getInt("clientPriority");
      config.disable = disable;

      if (contentJsonObj.has("servicePriority")) {
        config.servicePriority = contentJsonObj.getInt("servicePriority");
      }
      if (contentJsonObj.has("appKey")) {
        config.appKey = contentJsonObj.getString("appKey");
      }
      config.regTime = contentJsonObj.getLong("regTime");
    } catch (Exception e) {
      Logger.logThrowable(TAG, e);
      config = null;
    }

    return config;
  }

  public static ClientConfigMapParser getInstance()
  {
    return INSTANCE;
  }

  public Map<String, ClientConfig> parse(String contentStr)
  {
    Map<String, ClientConfig> map = new HashMap<>();
    try {
      JSONObject contentJsonObj = new JSONObject(contentStr);
      JSONArray jArray = contentJsonObj.names();
      // An empty object gives names() null, so the length call throws, the exception is caught and
      // an empty map is returned. A failure partway through keeps the entries already added.
      for (int i = 0; i < jArray.length(); i++) {
        String key = jArray.getString(i);
        String value = contentJsonObj.getString(key);
        // Empty values are skipped, and a value whose config fails to parse is left out rather
        // than mapped to null.
        if (!(TextUtils.isEmpty(value))) {
          ClientConfig clientConfig = parseClientConfig(value);
          if (clientConfig != null)
            map.put(key, clientConfig);
        }
      }
    }
    catch (Exception e) {
      Logger.logThrowable(TAG, e);
    }
    return map;
  }

  public String serialize(Map<String, ClientConfig> obj)
  {
    // Null input gives null here, whereas IntegerMapParser returns an empty object.
    if (obj == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      // Values are stored as strings, the form parse reads back; an exception stops the loop and
      // the entries written so far are returned.
      for (Map.Entry<String, ClientConfig> entry : obj.entrySet())
        jsonObject.put(entry.getKey(), entry.getValue().toString());
    }
    catch (Exception e) {
      Logger.logThrowable(TAG, e);
    }
    return jsonObject.toString();
  }
}
