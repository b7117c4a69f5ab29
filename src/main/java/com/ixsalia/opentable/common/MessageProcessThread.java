/*
 * Decodes an incoming message on its own thread with DesCipher, parses it as JSON and, when it has
 * a "type" field, passes "order" and "table" messages to QuantityDialog along with the stored
 * UUID. Unless that handler reports the message as fully handled, it broadcasts
 * "pos_activity_change_data_area". Any exception, including a decode or parse failure, is only
 * printed.
 */
package com.ixsalia.opentable.common;

import android.content.Intent;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

import app.crypto.legacy.DesCipher;

final class MessageProcessThread extends Thread {
    final String content;

    MessageProcessThread(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        try {
            // Null or empty content is logged and dropped before any decoding is tried.
            if (TextUtils.isEmpty(content)) {
                Logger.e("empty content message");
                return;
            }

            String decodeContent = DesCipher.decode(content);
            JSONObject json = new JSONObject(decodeContent);
            if (json.has("type")) {
                // The preference manager is opened only to read the UUID and is closed right away.
                IxsaliaPreferenceManager mIxsaliaPreferenceManager;
                mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(RootApplication.getApplication());
                String UUID = mIxsaliaPreferenceManager.getUuid();
                mIxsaliaPreferenceManager.close();

                String type = json.getString("type");
                if (type.equals("order")) {
                    // 已处理完毕则不再发送刷新广播
                    if (QuantityDialog.handleOrderMessage(decodeContent, json, UUID))
                        return;
                } else if (type.equals("table")) {
                    if (QuantityDialog.handleTableMessage(json, UUID))
                        return;
                }
                // This is also reached for any other type value, so unknown types still cause a
                // refresh broadcast.
                RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_change_data_area"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
