/*
 * Converts between a map of integers and a JSON object whose names are decimal integer strings and
 * whose values are integers, logging bad input rather than throwing.
 */
package com.alibaba.tcms.parser;

import com.alibaba.tcms.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegerMapParser
  implements Parser<Map<Integer, Integer>>
{
  public static final String TAG = "c";
  public static final IntegerMapParser INSTANCE = new IntegerMapParser();

  public static IntegerMapParser getInstance()
  {
    return INSTANCE;
  }

  public Map<Integer, Integer> parse(String contentStr)
  {
    Map<Integer, Integer> map = new HashMap<>();
    try {
      JSONObject contentJsonObj = new JSONObject(contentStr);
      JSONArray jArray = contentJsonObj.names();
      // Example: {"3":7} parses to 3→7. A non-numeric name or non-integer value throws and ends
      // the loop, but the entries parsed before it are kept.
      for (int i = 0; i < jArray.length(); i++) {
        String data = jArray.getString(i);
        int value = contentJsonObj.getInt(data);
        map.put(Integer.valueOf(Integer.parseInt(data)), Integer.valueOf(value));
      }
    }
    catch (Exception e) {
      Logger.logThrowable(TAG, e);
    }
    return map;
  }

  public String serialize(Map<Integer, Integer> obj) {
    JSONObject jsonObject = new JSONObject();
    // Null input serializes as an empty object "{}", not null.
    if (obj == null) {
      return jsonObject.toString();
    }
    try {
      for (Map.Entry entry : obj.entrySet())
        jsonObject.put(entry.getKey() + "", entry.getValue());
    }
    catch (Exception e) {
      Logger.logThrowable(TAG, e);
    }
    return jsonObject.toString();
  }
}
