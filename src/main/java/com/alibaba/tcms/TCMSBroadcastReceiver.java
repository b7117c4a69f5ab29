/*
 * Receives push-channel broadcasts and routes each one to the app's listeners, preferences and
 * tracking logs. For the TCMSRECEIVER action it reads the payload, type and event time through
 * PushIntentParser and branches on the type. Notices go to a NoticeTask thread, and custom data
 * goes to the PushListener. URLs open in a viewer activity, service state and connection events go
 * to registered listeners, and client-id updates and device invalidation rewrite the stored ids.
 * Most branches send a tracking log through LogBackendHolder with the event time, event id and an
 * ack flag. Package removal and replacement broadcasts become onServiceStop and onServiceStart
 * calls on every registered ServiceEventListener.
 */
package com.alibaba.tcms;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.SystemSettings;
import com.alibaba.tcms.util.Logger;
import com.alibaba.tcms.util.SdkUtil;
import com.alibaba.tcms.listener.ConnectionListener;
import com.alibaba.tcms.listener.ListenerRegistry;
import com.alibaba.tcms.listener.ServiceEventListener;
import com.alibaba.tcms.logupload.LogBackendHolder;
import com.alibaba.tcms.notice.NoticeData;

/**
 * Subclasses can override the protected hooks to change how each event is reported to the app.
 */
public class TCMSBroadcastReceiver extends BroadcastReceiver {
    protected static final String TAG = TCMSBroadcastReceiver.class.getSimpleName();

    protected void onNotifyEvent(Context context, int type, String data) {
        NotificationListener listener = ListenerHub.getInstance().getNotificationListener();
        if ( listener != null ) {
            listener.onNotifyEvent(context, type, data);
        }
    }

    /**
     * Empty hook, called after the device-invalid branch has already cleared the stored device id
     * and client id.
     */
    protected void onDeviceInvalid() {
    }

    /**
     * Forwards the DATA_TYPE payload unchanged to the app's PushListener; with none registered the
     * data is only logged and dropped.
     */
    protected void onCustomPushData(Context context, String data) {
        String TAG = "TCMSBroadcastReceiver";
        Log.i(TAG, "begin---onCustomPushData---");
        PushListener pushListener = PushManager2.getInstance().getPushListener();
        if (pushListener != null) {
            // notify the original logic implement in the application
            pushListener.onCustomData(context, data);
        } else {
            Log.i(TAG, "push listener is empty. pls check!");
        }
    }

    protected void notifyServiceDisable() {
        String TAG = "TCMSBroadcastReceiver";
        Logger.debug(TAG, "notifyServiceDisable------");
        PushListener pushListener = PushManager2.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.setServiceEnabled(false);
        } else {
            Logger.debug(TAG, "notifyServiceDisable listener is empty");
        }
    }

    /**
     * Marks the service enabled on the listener and starts a new ClientIdTask thread for each
     * enable broadcast; nothing happens without a listener.
     */
    protected void notifyServiceEnable() {
        String TAG = "TCMSBroadcastReceiver";
        Logger.debug(TAG, "notifyServiceEnable------");
        final PushListener pushListener = PushManager2.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.setServiceEnabled(true);
            new Thread(new ClientIdTask(this, pushListener)).start();
        } else {
            Logger.debug(TAG, "notifyServiceDisable listener is empty");
        }
    }

    /**
     * Does nothing when no PushListener is registered or the id is null or empty. commit writes
     * synchronously, so the id is stored before the listener hears of it.
     */
    protected void saveClientId(Context context, String clientId) {
        PushListener pushListener = PushManager2.getInstance().getPushListener();
        if (pushListener == null) {
            return;
        }

        if (!TextUtils.isEmpty(clientId)) {
            SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();
            sp.putString("push_client_id_key", clientId);
            sp.commit();

            // notify the original logic implement in the application
            pushListener.onClientIdReceived(clientId);
        }
    }

    /**
     * "content" is required: if it is missing, getString throws JSONException, which is logged and
     * yields null. Every other field is optional and keeps its default when absent.
     */
    final NoticeData parseNotice(String noticeJson) {
        try {
            JSONObject jsonObject = new JSONObject(noticeJson);
            NoticeData noticeData = new NoticeData();
            noticeData.content = jsonObject.getString("content");
            if (jsonObject.has("title")) {
                noticeData.title = jsonObject.getString("title");
            }
            if (jsonObject.has("action")) {
                noticeData.action = jsonObject.getString("action");
            }
            if (jsonObject.has("icon")) {
                noticeData.imageUrl = jsonObject.getString("icon");
            }
            if (jsonObject.has("notifyTime")) {
                noticeData.scheduledTime = jsonObject.getLong("notifyTime");
            }
            if (jsonObject.has("vibrate")) {
                // "vibrate" and "tong" are read as ints, and any nonzero value counts as true: 0
                // gives false, while 1 or 2 give true.
                noticeData.vibrate = jsonObject.getInt("vibrate") != 0;
            }
            if (jsonObject.has("tong")) {
                noticeData.tip = jsonObject.getInt("tong") != 0;
            }
            return noticeData;
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Final copy so the notice thread below can capture the context.
        final Context mContext = context;
        String action = intent.getAction();

        // A null or empty action is ignored before any work is done.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Read once from the manifest meta-data and passed to every tracking log sent below.
        final String appKey = SdkUtil.getMetaDataValue(context, "appkey");
        // Shared by the branches that attach extra log properties; each clears it before filling
        // it.
        Properties properties = new Properties();

        if (action.equals("com.alibaba.tcms.TCMSRECEIVER")) {
            String action2 = PushIntentParser.getInstance().getPayload(intent);
            String action3 = PushIntentParser.getInstance().getType(intent);
            final long action4 = PushIntentParser.getInstance().getEventTime(intent);
            // Without a type no branch can be chosen, so the broadcast is dropped.
            if (TextUtils.isEmpty(action3)) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.info(TAG2, "receive type is empty!");
                return;
            }

            if (action3.equals("NOTICE_TYPE")) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---NOTICE_TYPE---data:" + action2);
                if (TextUtils.isEmpty(action2)) {
                    Logger.info(TAG2, "data is empty!");
                    return;
                }
                // The notice id comes from the required "type" key; if it is missing or not an
                // int, parsing fails and the branch returns before any log is sent.
                int noticeId;
                String content = null;
                String eventid = null;
                Integer ack = null;
                try {
                    JSONObject jsonObject = new JSONObject(action2);
                    noticeId = jsonObject.getInt("type");
                    if (jsonObject.has("data")) {
                        content = jsonObject.getString("data");
                    }
                    if (jsonObject.has("ack")) {
                        ack = jsonObject.getInt("ack");
                    }
                    if (jsonObject.has("eventid")) {
                        eventid = jsonObject.getString("eventid");
                    }
                } catch (JSONException e) {
                    Logger.logThrowable(TAG2, e);
                    return;
                }

                // UTLog
                properties.clear();
                // Only the app's package name is sent as an extra property.
                properties.setProperty("appname", context.getPackageName());

                // The event time becomes a string by concatenation, for example 1700 becomes
                // "1700". The ack flag is true only when "ack" was present and positive.
                LogBackendHolder.getBackend().sendLogWithExtra("3", null, action4 + "", eventid, null, properties,
                        ((ack != null) && (ack.intValue() > 0)), appKey);


                // convert notice data to NoticeData object
                final int noticeIdtmp = noticeId;
                final String eventidTmp = eventid;
                final Integer ackTmp = ack;
                final String noticeTmp = content;

                // The notice is handled on a new thread so onReceive, which runs on the main
                // thread, returns quickly.
                new Thread(new NoticeTask(this, noticeIdtmp, mContext, action4, eventidTmp, ackTmp, appKey, noticeTmp)).start();

            }  else if (action3.equals("DATA_TYPE")) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---DATA_TYPE---data:" + action2);
                if (TextUtils.isEmpty(action2)) {
                    Logger.info(TAG2, "data is empty!");
                    return;
                }
                // Unlike NOTICE_TYPE, the event id and ack come from intent extras rather than the
                // payload JSON; a missing ack defaults to 0, so the flag is false.
                String eventid = intent.getStringExtra("xpush_event_id");
                int ack = intent.getIntExtra("xpush_ack", 0);

                // UTLog
                properties.clear();
                properties.setProperty("appname", context.getPackageName());

                LogBackendHolder.getBackend().sendLogWithExtra("4", null, action4 + "", eventid, null, properties, ack > 0, appKey);

                // notify the original logic implement in the application
                onCustomPushData(context, action2);

            } else if (action3.equals("URL_VIEW_TYPE")) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---URL_VIEW_TYPE---data:" + action2);
                if (TextUtils.isEmpty(action2)) {
                    Logger.info(TAG2, "data is empty!");
                    return;
                }
                String eventid = intent.getStringExtra("xpush_event_id");
                int ack = intent.getIntExtra("xpush_ack", 0);
                // This log carries no extra properties.
                LogBackendHolder.getBackend().sendLogWithExtra("4", null, action4 + "", eventid, null, null, ack > 0, appKey);

                // The payload is used directly as the URI. FLAG_ACTIVITY_NEW_TASK is needed
                // because the receiver's context is not an Activity. If no app can handle the URI,
                // the exception is caught and logged.
                Intent openUrlAction = new Intent(Intent.ACTION_VIEW, Uri.parse(action2));
                openUrlAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(openUrlAction);
                } catch (ActivityNotFoundException e) {
                    Logger.logThrowable(TAG2, e);
                }

            } else if (action3.equals("XPUSH_NOTICE_CLEAR")) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---XPUSH_NOTICE_CLEAR");
                String pkgName = intent.getStringExtra("xpush_app_name");
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }
                // Acts only when the broadcast names this app's package. In this branch the only
                // action is the tracking log below.
                if (!context.getPackageName().equals(pkgName)) {
                    return;
                }

                String eventid = intent.getStringExtra("xpush_event_id");
                int ack = intent.getIntExtra("xpush_ack", 0);

                LogBackendHolder.getBackend().sendLogWithExtra("18", null, action4 + "", eventid, null, null, ack > 0, appKey);

            } else if (action3.equals("com.alibaba.tcms.status.DISABLE")) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---com.alibaba.tcms.status.DISABLE");
                notifyServiceDisable();
            } else if (action3.equals("com.alibaba.tcms.status.ENABLE")) {
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---com.alibaba.tcms.status.ENABLE");
                notifyServiceEnable();

            } else if (action3.equals("com.alibaba.tcms.channel.CONNECTIONED")) {
                String channelKey = intent.getStringExtra("push_channel_key");
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---com.alibaba.tcms.channel.CONNECTIONED---with channel key:" + channelKey);
                // An empty key does nothing, "ALL" notifies every non-null registered listener,
                // and any other key notifies only the listener stored under that key.
                if ( !TextUtils.isEmpty(channelKey)) {
                    Map<String, ConnectionListener> listeners = ListenerRegistry.getInstance().getConnectionListeners();
                    if ("ALL".equals(channelKey)) {
                        Collection<ConnectionListener> listenerList = listeners.values();
                        if (listenerList != null && !listenerList.isEmpty()) {
                            for (final ConnectionListener item : listenerList) {
                                if (item == null) {
                                    continue;
                                }
                                item.onConnected();
                            }
                        }
                    } else {
                        ConnectionListener listener = listeners.get(channelKey);
                        if (listener != null) {
                            listener.onConnected();
                        }
                    }
                }
            } else if (action3.equals("com.alibaba.tcms.channel.CONNECTIONFAILS")) {
                String channelKey = intent.getStringExtra("push_channel_key");
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---com.alibaba.tcms.channel.CONNECTIONFAILS---with channel key:" + channelKey);
                // Mirrors the connected branch, calling onDisconnected instead of onConnected.
                if (!TextUtils.isEmpty(channelKey)) {
                    Map<String, ConnectionListener> listeners = ListenerRegistry.getInstance().getConnectionListeners();
                    if ("ALL".equals(channelKey)) {
                        Collection<ConnectionListener> listenerList = listeners.values();
                        if (listenerList != null && !listenerList.isEmpty()) {
                            for (final ConnectionListener item : listenerList) {
                                if (item == null) {
                                    continue;
                                }
                                item.onDisconnected();
                            }
                        }
                    } else {
                        ConnectionListener listener = listeners.get(channelKey);
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                    }
                }
            } else if (action3.equals("com.alibaba.tcms.DEVICE_INVALID")) {

                // Empties the cached device id in SystemSettings and the client id in default
                // preferences, so later reads see an empty string.
                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---com.alibaba.tcms.DEVICE_INVALID");
                // 删除本地缓存数据。
                SystemSettings.getInstance().putString(context.getApplicationContext(), "push_device_id_key_v1", "");

                SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
                sp.putString("push_client_id_key", "");
                // commit is synchronous, so the cleared id is on disk before onDeviceInvalid runs.
                sp.commit();

                onDeviceInvalid();// notify the original logic implement in the application
            }else if(action3.equals("com.alibaba.tcms.CLIENTID_UPDATE")){

                String TAG2 = "TCMSBroadcastReceiver";
                Logger.debug(TAG2, "begin---com.alibaba.tcms.CLIENTID_UPDATE---clientID:"+action2);
                if (TextUtils.isEmpty(action2)) {
                       Logger.info(TAG2, "data is empty!");
                        return;
                }
                //第一步：将clientID替换到空间文件里面
                SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
                // The new id is written here even when no PushListener exists; saveClientId then
                // writes the same value again only if a listener is registered.
                sp.putString("push_client_id_key", action2);
                sp.commit();
                //第二步：上传更新指令
                LogBackendHolder.getBackend().sendLogWithExtra("19", null, action4 + "", null, null, null, true, appKey);
                //第三步：回调更新消息给有上层
                saveClientId(context,action2);
            } else if (action3.equals("com.alibaba.mobileim.LOGMONITOR")) {
                // The level defaults to 0 when the extra is missing; the tag and message may be
                // null.
                int extra = intent.getIntExtra("level", 0);
                String tag = intent.getStringExtra("tag");
                String msg = intent.getStringExtra("msg");
                MobileImLogger.getInstance().log(extra, tag, msg);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
            // The data string has the form "package:com.example", and the replace below strips the
            // prefix to give "com.example".
            String appPkg = intent.getDataString();
            Logger.info(TAG, "remove app:" + appPkg);
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            String realPkg = appPkg.replace("package:", "");
            if (TextUtils.isEmpty(realPkg)) {
                return;
            }

            Collection<ServiceEventListener> serviceListeners = ListenerRegistry.getInstance().getServiceListeners();
            if (serviceListeners == null || serviceListeners.isEmpty()) {
                return;
            }

            // Each registered listener is told which package was removed.
            for (ServiceEventListener item : serviceListeners) {
                item.onServiceStop(context, realPkg);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            String appPkg = intent.getDataString();
            Logger.info(TAG, "replaced app:" + appPkg);
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            // Unlike the removal branch, the stripped name is passed on without an emptiness
            // check.
            String realPkg = appPkg.replace("package:", "");
            Collection<ServiceEventListener> serviceListeners = ListenerRegistry.getInstance().getServiceListeners();
            if (serviceListeners == null || serviceListeners.isEmpty()) {
                return;
            }
            // Each registered listener is told which package was replaced.
            for (ServiceEventListener item : serviceListeners) {
                item.onServiceStart(context, realPkg);
            }
        }
    }

}
