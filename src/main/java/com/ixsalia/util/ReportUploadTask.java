/*
 * Uploads one report record to the server and tells an optional handler how it went. run gathers
 * the shop and user ids, version and device details into a JSON object, posts it with
 * HttpRequestUtil and turns the response into a message code. The post blocks while it waits for
 * the network, so this Runnable is meant to run on a worker thread.
 */
package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.network.ReportKeys;
import com.ixsalia.pos.server.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportUploadTask implements Runnable {
  final Context context;
  final String appChannel;
  final String appSource;
  final String appExtra;
  final Handler handler;

  ReportUploadTask(Context context, String appChannel, String appSource, String appExtra, Handler handler) {
    this.context = context;
    this.appChannel = appChannel;
    this.appSource = appSource;
    this.appExtra = appExtra;
    this.handler = handler;
  }

  @Override
  public void run() {
    // The device token comes from the "settings" preferences file and is an empty string when it
    // is absent.
    SharedPreferences settings = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(this.context);
    JSONObject jsonParams = new JSONObject();
    try {
      jsonParams.put(ReportKeys.SHOP_ID, ixsaliaPreferenceManager.getShopId());
      jsonParams.put(ReportKeys.USER_ID, ixsaliaPreferenceManager.getUserId());
      jsonParams.put(ReportKeys.TIME, System.currentTimeMillis());
      jsonParams.put(ReportKeys.TYPE, 1);
      jsonParams.put(ReportKeys.STATUS, "Y");
      jsonParams.put(ReportKeys.COUNT, 1);
      jsonParams.put(ReportKeys.UPLOAD_TIME, System.currentTimeMillis());
      jsonParams.put(ReportKeys.PLATFORM, "Android");
      jsonParams.put(ReportKeys.CHANNEL, this.appChannel);
      jsonParams.put(ReportKeys.PROJECT_TYPE, "" + LQKVersion.getProjectType());
      jsonParams.put(ReportKeys.VERSION, StringUtils.formatVersion(ixsaliaPreferenceManager.getVersion()));
      jsonParams.put(ReportKeys.SOURCE, this.appSource);
      jsonParams.put(ReportKeys.EXTRA, this.appExtra);
      jsonParams.put(ReportKeys.DEVICE_TOKEN, settings.getString(ReportKeys.DEVICE_TOKEN_KEY, ""));
      jsonParams.put(ReportKeys.DEVICE_INFO, UpgradeUtil.getDeviceInfo());
      // Closed once every preference value has been read, before the network call.
      ixsaliaPreferenceManager.close();
      System.out.println(jsonParams.toString());

      // Blocks until the post returns; the result string decides the message code below.
      String response = HttpRequestUtil.post(ServerUrls.url, this.context, 601, null, jsonParams);
      // 通知提交结果
      if (this.handler != null) {
        Message message = new Message();
        // what 0 means there was no response, or an empty one.
        if (response == null || "".equals(response)) {
          message.what = 0;   // 提交失败
          this.handler.sendMessage(message);
        } else if ("-1".equals(response)) {
          message.what = 1;
          this.handler.sendMessage(message);
        } else {
          message.what = 2;   // 提交成功
          message.obj = response; //提交响应数据
          this.handler.sendMessage(message);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
