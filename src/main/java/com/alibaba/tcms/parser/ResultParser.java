/*
 * Base class for parsing a response envelope with a required integer code, an optional msg and an
 * optional data value that subclasses decode in parseData.
 */
package com.alibaba.tcms.parser;

import com.alibaba.tcms.Result2;
import com.alibaba.tcms.util.Logger;

import org.json.JSONObject;

public abstract class ResultParser<T>
  implements Parser<Result2<T>>
{
  private static final String TAG = "d";

  public Result2<T> parse(String content)
  {
    // Returns null only when the text is not JSON. A missing code still returns an empty Result2,
    // and a failure in data keeps the code but skips msg.
    Result2<T> result = null;
    try {
      JSONObject jsonObj = new JSONObject(content);
      result = new Result2<>();
      int code = jsonObj.getInt("code");
      result.setCode(code);

      if (jsonObj.has("data")) {
        result.setData(parseData(jsonObj.get("data")));
      }

      if (jsonObj.has("msg")) {
        String msg = jsonObj.getString("msg");
        result.setMsg(msg);
      }
    } catch (Exception e) {
      Logger.logThrowable(TAG, e);
    }

    return result;
  }

  /**
   * Receives the raw value, which may be a JSONObject, a JSONArray, a string, a number or
   * JSONObject.NULL.
   */
  protected abstract T parseData(Object data);
}
