package com.ixsalia.opentable.common;

import com.ixsalia.message.MessageHelper;

import org.json.JSONObject;

/**
 * Screens the decoded open-table messages for MessageProcessThread. Each method returns true when
 * the message needs nothing more from this device, so no refresh broadcast is sent; false lets the
 * caller broadcast "pos_activity_change_data_area", and the table screens reload.
 */
final class QuantityDialog {

    /** Sent by this device's open-table settings to the mobile ordering devices only. */
    private static final String SUB_TYPE_OPEN_TABLE_STATE = "update_open_table_state";

    private QuantityDialog() {
    }

    /**
     * An order change pushed by a device. The echo of this device's own message is done with;
     * any other order changes the tables, so they are reloaded.
     */
    static boolean handleOrderMessage(String content, JSONObject json, String uuid) {
        if (isOwnMessage(json, uuid)) {
            return true;
        }
        JSONObject header = json.optJSONObject("header");
        if (header != null && isOwnDevice(header.optString("device_id"))) {
            return true;
        }
        return content == null || content.isEmpty();
    }

    /**
     * A table change pushed by a device. The open-table state notice is meant for the mobile
     * devices, and this device's own messages are done with; other table changes reload the
     * tables.
     */
    static boolean handleTableMessage(JSONObject json, String uuid) {
        if (isOwnMessage(json, uuid)) {
            return true;
        }
        return SUB_TYPE_OPEN_TABLE_STATE.equals(json.optString("sub_type"));
    }

    private static boolean isOwnMessage(JSONObject json, String uuid) {
        String sender = json.optString("uuid");
        if (uuid != null && !uuid.isEmpty() && uuid.equals(sender)) {
            return true;
        }
        return isOwnDevice(json.optString("device_id"));
    }

    private static boolean isOwnDevice(String deviceId) {
        return deviceId != null && !deviceId.isEmpty() && deviceId.equals(MessageHelper.getDeviceIdentifier());
    }
}
