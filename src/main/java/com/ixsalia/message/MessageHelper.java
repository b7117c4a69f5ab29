/*
 * Static helpers around the messaging layer. They start and stop RequestMessageService and build
 * the shop and device identity used both as the message key prefix and for device reporting. They
 * also send messages through SendMessageTask and register topic listeners on the MessageManager
 * singleton. Identity values are read again from preferences and system services on each call.
 */
package com.ixsalia.message;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import app.debug.log.ServiceUtil;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHelper {

    /**
     * Requests the start only when ServiceUtil does not report the service as running, so repeated
     * calls while it runs do nothing.
     */
    public static void startRequestService(){
        if (!ServiceUtil.isServiceRunning(RequestMessageService.class.getName()))
            ServiceUtil.startService(2, RequestMessageService.class);
    }

    protected static String getShopId(){
        IxsaliaPreferenceManager pm = new IxsaliaPreferenceManager(RootApplication.getApplication());
        final String shopId = pm.getShopId();
        pm.close();
        return shopId;
    }

    public static void stopRequestService() {
        if (ServiceUtil.isServiceRunning(RequestMessageService.class.getName()))
            ServiceUtil.stopService(RequestMessageService.class);
    }

    public static interface MessageListener {
        void onMessage(String type, String message);
    }

    protected static String getVersion() {
        return "2";
    }

    /**
     * 获取设备号
     * @return device id
     */
    public static String getDeviceIdentifier(){
        TelephonyManager telephonyManager = (TelephonyManager) RootApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;

        // On API 27 and above the ANDROID_ID setting is used; on earlier versions the telephony
        // device id is used. An exception is printed and leaves deviceId null.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                deviceId = Settings.Secure.getString(RootApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = telephonyManager.getDeviceId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Build.SERIAL is always appended after a comma. If the lookup failed, string
        // concatenation turns the null into the text "null", giving "null,<serial>".
        deviceId += "," + Build.SERIAL;

        return deviceId;
    }

    /**
     * 获取设备类型
     * @return 设备类型
     */
    public static int getDeviceType() {
        // Maps the stored POS type to the reported device type: 1 gives 3, 2 gives 2, and any
        // other value gives 1.
        int posId = RootApplication.getIxsaliaPreferenceManager().getPosType();
        int deviceType;
        if (posId == 1 || posId == 2) {
            if (posId==1) {
                deviceType = 3;
            } else {
                deviceType = 2;
            }
        } else {
            deviceType = 1;
        }
        return deviceType;
    }

    protected static String getPrefix(String type) {
        // Produces "<shopId>-<type>-<deviceId>-". For example, shop "S1", type "sync" and device
        // "abc,XY" give "S1-sync-abc,XY-". MessageManager.fetchMessages lists bucket objects under
        // this prefix.
        return getShopId() + "-" + type + "-" + getDeviceIdentifier() + "-";
    }

    /**
     * 这个方法不一定会发到回调，也不知道执行结果
     * @param content 发送内容
     */
    public static void sendMessage(String content, String type) {
        SendMessageTask.create(MessageSender.getInstance(RootApplication.getApplication()))
                .execute(new String[]{content, type});
    }

    public static void sendOnlineSyncMessage(String message){
        sendMessage(message, MessageTopics.INSTANCE.onlineSync);
    }

    public static void sendAlertMessage(String message){
        sendMessage(message, MessageTopics.INSTANCE.alert);
    }

    public static void addOpenTableListener(MessageListener listener) {
        addListener(MessageTopics.INSTANCE.openTable, listener);
    }

    public static void removeOpenTableListener(MessageListener listener) {
        removeListener(MessageTopics.INSTANCE.openTable, listener);
    }

    private static void addListener(String topic, MessageListener listener) {
        if (listener != null) {
            MessageManager messageManager = MessageManager.getInstance(RootApplication.getApplication());
            messageManager.addListener(topic, listener);
        }
    }

    private static void removeListener(String topic, MessageListener listener) {
        if (listener != null) {
            MessageManager messageManager = MessageManager.getInstance(RootApplication.getApplication());
            messageManager.removeListener(topic, listener);
        }
    }



    public static interface ResultCallback {
        void onResult(String result);
    }

    public static void reportDeviceInfo(ResultCallback callback){
        // The JSON, including the device-id lookup, is built on the calling thread. Only its
        // string form is handed to ReportDeviceTask, together with callback.
        final JSONObject jsonObject = buildDeviceJson();
        ReportDeviceTask.create(callback)
            .execute(new String[]{
                    jsonObject.toString(),
            });
    }

    @NonNull
    private static JSONObject buildDeviceJson() {
        // Never returns null: a JSONException is printed, and the object is returned with
        // whichever fields were put before the error.
        JSONObject object = new JSONObject();
        try {
            object.put("shopid", getShopId());
            object.put("deviceid", getDeviceIdentifier());
            object.put("devicetype", getDeviceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
