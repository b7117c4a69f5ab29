/*
 * Uploads the locally stored shop info on its own thread. It posts id, name and a combined address
 * to SHOP_INFO_URL whenever local info exists. Then, only with a network available and
 * is_ShowingIndustry false, it posts the full field set as JSON to UPDATE_SHOP_INFO_URL. Failures
 * of that second request are reported by posting a toast runnable to the main thread, because
 * toasts need a looper thread.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.TextUtils;

import com.ixsalia.models.ShopModel;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.NetworkUtils;

import java.util.HashMap;

import org.json.JSONObject;

class ShopInfoUploadThread extends Thread {
    final ShopInfoLoader loader;
    ShopInfoUploadThread(ShopInfoLoader loader){
        this.loader=loader;
    }
    @Override
    public void run() {
        ShopModel.ShopInfo shopInfo = new ShopModel(loader.mContext).getShopInfo();
        // Nothing is sent when no shop info is stored locally.
        if(shopInfo==null){
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", shopInfo.id+"");
        map.put("name", shopInfo.shopName);
        // The parts are joined without separators, so province "A", city "B", district "C" and
        // address "D" give "ABCD".
        map.put("address", shopInfo.province+shopInfo.city+shopInfo.district+shopInfo.address);
        HttpRequestUtil.post(ApiUrls.SHOP_INFO_URL, loader.mContext, map);
        if(NetworkUtils.isNetworkAvailable(loader.mContext)&&!loader.mContext.getResources().getBoolean(R.bool.is_ShowingIndustry)){
            JSONObject json = new JSONObject();
            IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(loader.mContext);
            String shopId = sp.getShopId();
            try {
                json.put("shop_name", shopInfo.shopName);
                json.put("cursine", shopInfo.industry);
                json.put("country", shopInfo.province);
                json.put("shop_type", shopInfo.shopStatus);
                json.put("city", shopInfo.city);
                json.put("area", shopInfo.district);
                json.put("address", shopInfo.address);
            } catch (Exception e) {
            }
            String result = NetworkUtils.postJson(sp, shopId, new HashMap<String, String>(), ApiUrls.UPDATE_SHOP_INFO_URL, json, loader.mContext);
            if (!TextUtils.isEmpty(result)) {
                // A non-empty reply that parseResponse reduces to nothing counts as a failed save;
                // a non-empty parsed result shows no message.
                if (TextUtils.isEmpty(JsonUtil.parseResponse(result, loader.mContext))) {
                    ThreadUtil.runInMainThread(new ParseFailToastRunnable(this));
                }
            } else {
                ThreadUtil.runInMainThread(new NoResponseToastRunnable(this));
            }
        }
    }
}
