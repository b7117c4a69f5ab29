/*
 * Fetches the stored shop's info from the server on a worker thread and reports the outcome
 * through the loader's shared Message to the given handler. It reads the shop id from preferences,
 * posts it to the shop info endpoint and unwraps the reply with JsonUtil.parseResponse. When a
 * shop name is present, it sets what to 1, puts the JSON text in obj and the id in arg1. Each
 * failure path, from an empty reply to an exception, sets what to 2 so the receiver falls back to
 * local data.
 */
package com.ixsalia.tableorder.pos.settings;

import android.os.Handler;
import android.text.TextUtils;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

class ShopInfoFetchRunnable implements Runnable{
    final ShopInfoLoader loader;
    final Handler handler;
    ShopInfoFetchRunnable(ShopInfoLoader loader, Handler handler){
        this.loader=loader;
        this.handler=handler;
    }
    @Override
    public void run() {
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(loader.mContext);
        String shopId = sp.getShopId();
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("shopid", shopId);
            // When is_ShowingIndustry is true, no request is made and the message goes out with
            // whatever what value it already holds.
            if(!loader.mContext.getResources().getBoolean(R.bool.is_ShowingIndustry)) {
                JSONObject json = new JSONObject();
                String result = NetworkUtils.postJson(sp, shopId , map, ApiUrls.GET_SHOP_INFO_URL, json, loader.mContext);
                if (!TextUtils.isEmpty(result)) {
                    result = JsonUtil.parseResponse(result, loader.mContext);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json2 = new JSONObject(result);
                            // what 1: server data in obj, what 2: fall back to local data
                            if (StringUtils.isNull(json2.getString("shop_name"))) {
                                loader.msg.what = 2;
                            } else {
                                loader.msg.what = 1;
                                // A shop id that is not a decimal integer makes parseInt throw,
                                // and the inner catch turns that into what 2.
                                loader.msg.arg1 = Integer.parseInt(shopId);
                                loader.msg.obj = json2.toString();
                            }
                        } catch (Exception e) {
                            loader.msg.what = 2;
                        }
                    } else {
                        loader.msg.what = 2;
                    }
                } else {
                    loader.msg.what = 2;
                }
            }
        } catch (Exception e) {
            loader.msg.what = 2;
        }
        handler.sendMessage(loader.msg);
    }
}
