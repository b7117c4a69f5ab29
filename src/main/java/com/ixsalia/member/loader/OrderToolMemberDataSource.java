/*
 * Requests a page of members by sending a message through OrderToolHelper instead of HTTP.
 */
package com.ixsalia.member.loader;

import android.content.Context;

import com.ixsalia.member.MemberFilter;
import com.ixsalia.ordertool.OrderToolHelper;
import com.squareup.moshi.Types;

import java.util.HashMap;
import java.util.Map;

import app.json.JsonUtils;

/**
 * 工具端会员数据源
 */

public class OrderToolMemberDataSource implements MemberDataSource {
    private Context context;

    public OrderToolMemberDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void fetchMembers(int onType, int PageNo, MemberFilter filter, final MemberListCallback listener) {
        try {
            HashMap<String, String> params = MemberQueryParams.create(PageNo, filter);
            // The type is fixed to "2" here, whatever onType is passed.
            params.put("bPartnerType", "2");
            String jsonString = JsonUtils.moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class)).toJson(params);
            // Nothing is passed to the listener here. Selecting this source requires a nonzero
            // client mode, and in that mode the presenter receives pages through its EventBus
            // subscriber instead.
            OrderToolHelper.send(OrderToolHelper.build(context, 3008, jsonString, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
