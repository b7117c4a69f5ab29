/*
 * Handles messages for TddSetting on the looper of the thread that created it. A message with what
 * 1 stores msg.obj's text under sLqkUserTddShops in the arrTDD map, saves the map, refreshes the
 * shown list, logs the text and starts a ShopInfoUploader. It does nothing when arrTDD is null and
 * ignores other codes.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.pos.ShopInfoUploader;
import com.ixsalia.takeaway.TakeOrderPushHandler;
import com.ixsalia.util.LogUtil;

class TddSettingHandler extends Handler {
    final TddSetting tddSetting;

    TddSettingHandler(TddSetting tddSetting) {
        this.tddSetting = tddSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (tddSetting.arrTDD == null)
                    break;
                // msg.obj must be non-null, because its toString is called here.
                tddSetting.arrTDD.put("sLqkUserTddShops", msg.obj.toString());
                TakeOrderPushHandler.saveSettings(tddSetting, tddSetting.arrTDD);
                tddSetting.showShopList();
                LogUtil.log("sShopsKey",
                        "sShopsKey" + msg.obj.toString());
                new ShopInfoUploader(tddSetting).start();
                break;
            default:
        }
    }
}
