package com.ixsalia.meituan;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 团购券（美团/点评）接口，经订单服务器转发。
 * <p/>
 * Each call posts a form and returns the reply's top-level fields as a map; "data" and "error"
 * stay JSONObjects. A reply of result 0 in "data" means success, otherwise "data" or "error"
 * carries a message. Returns null when there is no network or the reply cannot be read.
 */
public class MeituanGroupApi {

    private MeituanGroupApi() {
    }

    /**
     * 验券准备：查询券的名称、面值、可用张数和有效期
     */
    public static HashMap prepareGroupCoupon(String couponCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("couponCode", couponCode);
        return post(RootUrlParameter.orderUrl + "group/coupon/prepare", params);
    }

    /**
     * 核销：一次使用 count 张
     */
    public static HashMap consumeGroupCoupon(String couponCode, int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("couponCode", couponCode);
        params.put("count", String.valueOf(count));
        return post(RootUrlParameter.orderUrl + "group/coupon/consume", params);
    }

    /**
     * 撤销已核销的券
     */
    public static HashMap revokeGroupCoupon(String couponCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("couponCode", couponCode);
        return post(RootUrlParameter.orderUrl + "group/coupon/revoke", params);
    }

    private static HashMap post(String url, HashMap<String, String> params) {
        String reply = HttpRequestUtil.post(url, RootApplication.getApplication(), params);
        ToastUtil.println("团购券接口 " + url + " 返回：" + reply);
        if (StringUtils.isNull(reply) || HttpRequestUtil.NO_NETWORK.equals(reply)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply.trim());
            HashMap<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
