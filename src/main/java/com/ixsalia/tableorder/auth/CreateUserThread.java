/*
 * Runs the create-user request off the UI thread: it posts the JSON built by
 * CreateUserClickListener, decodes the reply, dismisses the waiting dialog, and reports the
 * outcome to the dialog's handler by message code. On success the returned user record is saved
 * locally in T_USER and its phone is sent with code 1. A local save failure sends 4, a refusal
 * whose data is "1" sends 3, and other refusals or parse errors send 2.
 */
package com.ixsalia.tableorder.auth;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.DesCipher;

/**
 * 创建用户
 */
class CreateUserThread extends Thread {
    final CreateUserClickListener listener;
    final JSONObject requestBody;

    CreateUserThread(CreateUserClickListener listener, JSONObject requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    public void run() {
        String result = HttpRequestUtil.post(ApiUrls.url,
                listener.dialog.mContext, 20, null, null, requestBody);
        String decoded = DesCipher.decode(result);
        // 取消等待框
        listener.dialog.getWaitingDialog().dismiss();

        boolean success = false;
        try {
            JSONObject resultJson = new JSONObject(decoded);
            String temp = resultJson.getString("result");
            // Only the exact strings TRUE or true count as success; for example, True is treated
            // as a refusal.
            success = temp.equals("TRUE") || temp.equals("true");

            // 存入本地
            if (success) {
                // The data field holds the user record as a JSON string, so it is parsed a second
                // time.
                JSONObject saveobj = new JSONObject(resultJson.getString("data"));
                AuthStore store = new AuthStore(listener.dialog.mContext);
                if (store.saveRecord(saveobj, "T_USER")) {
                    // 数据操作成功
                    if (listener.dialog.mCreateOverHandler != null) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = saveobj.get("sUserPhone").toString();
                        listener.dialog.mCreateOverHandler.sendMessage(msg);
                    }
                } else {
                    // 数据操作失败
                    if (listener.dialog.mCreateOverHandler != null) {
                        listener.dialog.mCreateOverHandler.sendEmptyMessage(4);
                    }
                }
            } else {
                // 提交失败
                if (resultJson.getString("data").toString().equals("1")) {
                    if (listener.dialog.mCreateOverHandler != null) {
                        listener.dialog.mCreateOverHandler.sendEmptyMessage(3);
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed, or that lacks result or data, ends here and is
            // reported as code 2.
            success = false;
        } catch (Exception e) {
            // Other exceptions leave success unchanged, so if one occurs before success is set,
            // code 2 is still sent.
            e.printStackTrace();
        }

        // Also reached when the refusal's data is anything other than "1".
        if (!success) {
            // 提交失败
            Handler handler = listener.dialog.mCreateOverHandler;
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }

        LogUtil.log(result);
    }
}
