/*
 * Reads a message id and text from a JSON object; only fromJson sets its private fields.
 */
package com.ixsalia.entity;

import org.json.JSONObject;

public class ApiMessage {
    public static ApiMessage fromJson(JSONObject object){
        ApiMessage apiMessage = new ApiMessage();
        // optString does not throw when msg_id or msg is absent.
        apiMessage.msgId = object.optString("msg_id");
        apiMessage.msg = object.optString("msg");

        return apiMessage;
    }
    private String  msgId, msg;

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }
}
