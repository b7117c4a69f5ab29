/*
 * Turns the single action URI of a tapped card into a custom message, off the click thread, on a
 * TaskExecutor worker started by ActionClickListener. The query parameters serviceType and toId
 * are taken out, and all the others are collected into a JSON object. MessageFactory builds the
 * message from these values and the user id of the current login. A PresentRunnable is then posted
 * to the CloudReplyViewManager handler.
 */
package com.alibaba.mobileim.kit.flex;

import android.net.Uri;

import im.core.ImKitFacade;
import app.message.Message2;
import app.message.MessageFactory;

import com.alibaba.mobileim.channel.util.AccountIds;
import com.alibaba.mobileim.channel.util.LogUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class ParseActionRunnable implements Runnable {
        final ActionClickListener actionClickListener;
        ParseActionRunnable(ActionClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
        }

        @Override
        public void run() {
            // The listener schedules this task only when action[0] is non-empty.
            Uri uri = Uri.parse(actionClickListener.item.getAction()[0]);
            if (uri != null) {
                String serviceType = null;
                JSONObject jsonObject = new JSONObject();
                Set<String> names = actionClickListener.cloudReplyViewManager.queryParameterNames(uri);
                String toId = null;
                // With no parameters, serviceType and toId stay null and the JSON object stays
                // empty.
                if (!names.isEmpty()) {
                    for (String name : names) {
                        // Names are matched case-insensitively. If the set holds two spellings of
                        // the same name, the one that comes later in iteration wins.
                        if (name.equalsIgnoreCase("serviceType")) {
                            serviceType = uri.getQueryParameter(name);
                        } else if (name.equalsIgnoreCase("toId")) {
                            toId = uri.getQueryParameter(name);
                        } else {
                            String value = uri.getQueryParameter(name);
                            try {
                                jsonObject.put(name, value);
                            } catch (JSONException e) {
                                LogUtil.error("WxException", e.getMessage(), e);
                            }
                        }
                    }
                }
                Message2 customMsg = MessageFactory.createCustomMessage(serviceType, jsonObject, AccountIds.toUserId(ImKitFacade.getInstance().getLoginIdRaw()), toId);
                actionClickListener.cloudReplyViewManager.mHandler.post(new PresentRunnable(this, customMsg));
            }
        }
    }
