package com.ixsalia.tableorder.pos.industry.weiorder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's WeChat official account as the binding screen shows it: its verification type
 * (-1 for an unverified subscription account, which may not have a custom menu), whether the
 * menu is authorised, and which pushes (order, payment, message) it sends.
 */
public class OfficialAccountEntity implements Cloneable {

    public int verifyType = -1;
    public boolean menuAuth;
    public boolean orderPush;
    public boolean paymentPush;
    public boolean messagePush;

    public static OfficialAccountEntity fromJson(JSONObject json) {
        OfficialAccountEntity entity = new OfficialAccountEntity();
        if (json != null) {
            entity.verifyType = json.optInt("verify_type", -1);
            entity.menuAuth = json.optBoolean("menu_auth");
            entity.orderPush = json.optBoolean("order_push");
            entity.paymentPush = json.optBoolean("payment_push");
            entity.messagePush = json.optBoolean("message_push");
        }
        return entity;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("verify_type", verifyType);
            json.put("menu_auth", menuAuth);
            json.put("order_push", orderPush);
            json.put("payment_push", paymentPush);
            json.put("message_push", messagePush);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public OfficialAccountEntity clone() {
        return fromJson(toJson());
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof OfficialAccountEntity
                && toJson().toString().equals(((OfficialAccountEntity) object).toJson().toString());
    }

    @Override
    public int hashCode() {
        return toJson().toString().hashCode();
    }
}
