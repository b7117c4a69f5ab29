package com.ixsalia.member.report;

import app.order.internal.OrderRequestFactory;

import com.google.gson.Gson;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.network.NetworkResponse;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.StringUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * A chain member's record, kept by the shop that issued the card and read from the server.
 */
public class MemberChargeDetailRecord {

    /** Asks the server for the member {@code vipId} of shop {@code shopId}; null when it has none. */
    public static VipEntity getMultipleShopVip(String vipId, String shopId) throws Exception {
        JSONObject request = OrderRequestFactory.INSTANCE.buildShopInfoJson();
        request.put("vipId", vipId);
        request.put("sourceShopId", shopId);
        NetworkResponse response = OrderRequestFactory.INSTANCE.buildPostRequest(request, RootUrlParameter.memberInfoUrl);
        if (!response.success) return null;
        Map<String, Object> map = JsonUtil.parseMap(response.message);
        if (!StringUtils.isTrueValue(map.get("result") + "") || map.get("info") == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(map.get("info")), VipEntity.class);
    }
}
