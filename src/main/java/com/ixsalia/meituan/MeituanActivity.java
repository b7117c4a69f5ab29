package com.ixsalia.meituan;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.HttpRequestUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 美团外卖
 * <p>
 * The Meituan take-away shop bound to this shop, as the order service tells it (meituanInfoUrl):
 * its name, or that none is bound.
 */
public class MeituanActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_platform_shop);
        setTitle(R.string.pos_meituan_title);
        showBoundShop(this, ServerUrls.meituanInfoUrl);
    }

    /** Asks url for the shop bound (shopid) and shows its shop_name, or that none is bound. */
    public static void showBoundShop(ActivityRoot activity, String url) {
        TextView state = activity.findViewById(R.id.platform_shop_state);
        state.setText(R.string.pos_platform_loading);
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        new Thread(() -> {
            String reply = HttpRequestUtil.post(url, activity, params);
            String shop = null;
            String failure = null;
            try {
                shop = new JSONObject(reply).optString("shop_name", null);
            } catch (Exception e) {
                e.printStackTrace();
                failure = activity.getString(R.string.connect_network);
            }
            String text = failure != null ? failure
                    : shop == null || shop.isEmpty() ? activity.getString(R.string.pos_platform_unbound)
                    : activity.getString(R.string.pos_platform_bound, shop);
            activity.runOnUiThread(() -> state.setText(text));
        }).start();
    }
}
