/*
 * Sends a takeaway print callback request for one Meituan order, carrying the source type, the
 * shop id from preferences and the order number from the owning MeituanOrderTask.
 */
package com.ixsalia.takeaway;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;

import java.util.HashMap;

class MeituanSyncTask implements Runnable {
  final MeituanOrderTask meituanOrderTask;

  MeituanSyncTask(MeituanOrderTask meituanOrderTask) {
    this.meituanOrderTask = meituanOrderTask;
  }

  @Override
  public void run() {
    HashMap<String, String> nameValuePairs = new HashMap<String, String>();
    nameValuePairs.put("type", "meituan");
    nameValuePairs.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
    // The number is read when run executes, so the value the task holds at that moment is the one
    // sent.
    nameValuePairs.put("number", meituanOrderTask.orderNumber);
    HttpRequestUtil.sendRequest(ServerUrls.takeawayPrintCallbackUrl, meituanOrderTask.mainTakeOut.context, nameValuePairs);
  }
}
