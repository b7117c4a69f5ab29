/*
 * Handles one incoming remote message each time the class is constructed. The constructor parses a
 * JSON envelope, logs the decoded payload, and dispatches on its method number to EventBus events,
 * to EventDispatcher handlers or to local actions such as a heartbeat broadcast or a table reset.
 * Many result-bearing methods first clear the matching pending-order record: the payload is
 * decoded into an OperationInfo and its creation time is the key. A result of -6 short-circuits
 * into a single EmptyOrderToolMarker event. ClientStarter registers this class by name as the
 * service class.
 */
package com.ixsalia.opentable.common.connect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.pay.EventDispatcher;
import app.crypto.DesCipher;
import app.debug.log.AppInitializer;
import app.debug.log.AppLog;
import app.debug.log.DebugLogger;
import app.debug.log.ServiceUtil;
import app.pay.order.api.model.OperationInfo;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.dcb.api.client.HeartbeatReceiver;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableSyncHelper;
import com.ixsalia.ordertool.CarriedStringHolder;
import com.ixsalia.ordertool.CarriedStringResult;
import com.ixsalia.ordertool.CarriedStringResultEntry;
import com.ixsalia.ordertool.CarriedStringResultRecord;
import com.ixsalia.ordertool.CarriedStringResultSummary;
import com.ixsalia.ordertool.CarriedStringResultValue;
import com.ixsalia.ordertool.EmptyOrderToolMarker;
import com.ixsalia.ordertool.ResultCode;
import com.ixsalia.util.logger.PrettyLogger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程服务  远程消息调用方
 */

public class ClientMessenger {
    /**
     * All the work happens in the constructor, and a null msg or the literal text "null" is
     * ignored. A missing key among the six read below raises JSONException, which is caught at the
     * end, so nothing is dispatched. Example: method 3014 with result 0 marks the pending record
     * deleted, then posts CarriedStringResult(data, ResultCode.fromCode(0)).
     */
    public ClientMessenger(final Context context, final String msg) {
        new AppInitializer(context);
        if (msg != null && !"null".equals(msg)) {
            try {
                JSONObject json = new JSONObject(msg);
                int method = Integer.parseInt(json.get("method").toString());// 方法
                int result = Integer.parseInt(json.get("result").toString());// 结果
                String data = json.get("data").toString();// 数据
                String servertime = json.get("servertime").toString(); // 时间
                String table = json.get("table").toString(); // 数据表
                String from = json.get("from").toString();

                ServiceUtil.init(context);

                // The decoded payload is logged only when data is non-empty and the project flag
                // is off; empty data logs a placeholder instead.
                if (!TextUtils.isEmpty(data)) {
                    if (!LQKVersion.isProjectEnabled()) {
                        AppLog.log("ClientMessenger获取消息", DesCipher.decode(data));
                    }
                }else{
                    AppLog.log("ClientMessenger获取消息","空数据");
                }
                // Result -6 posts an EmptyOrderToolMarker and returns before the log write and the
                // switch, so no handler runs and no record is cleaned up.
                if (result == -6) {
                    EventBus.getDefault().post(new EmptyOrderToolMarker());
                    return;
                }
                // The decode for the log file has its own catch, so a failure there still lets the
                // switch below run.
                try {
                    OpenTableUtils.writeLog("请求类型" + method + "，结果返回" + DesCipher.decode(data));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (method) {
                    // 1004 and any method not listed are accepted with no action.
                    case 1004:
                        break;
                    case -1000:
                        DebugLogger.Companion.handleLogRequest(data);
                        break;
                    case 3000:// 心跳
                        Intent intent = new Intent(context,HeartbeatReceiver.class);
                        intent.putExtra(HeartbeatReceiver.KEY,2);
                        context.sendBroadcast(intent);
                        break;
                    // Result-bearing methods call markRecordDeleted before handing data on, so the
                    // pending-order record keyed by the payload's creation time is cleared before
                    // handlers run. Methods such as 3008, 2006 and 4003 skip this step.
                    case 3014:
                        markRecordDeleted(context, data);
                        EventBus.getDefault().post(new CarriedStringResult(data, ResultCode.fromCode(result)));
                        break;
                    case 3015:
                        markRecordDeleted(context, data);
                        EventDispatcher.getInstance().onMethod3015(data, method, result);
                        break;
                    case 3016:
                        markRecordDeleted(context, data);
                        EventDispatcher.getInstance().onMethod3016(data, method, result);
                        break;
                    case 3017:
                        markRecordDeleted(context, data);
                        EventDispatcher.getInstance().onMethod3017(data, method, result);
                        break;
                    // With no break, the 3018 path also runs the 3019 case: the record is marked a
                    // second time and a CarriedStringResultEntry is posted as well.
                    case 3018:
                        markRecordDeleted(context, data);
                        EventDispatcher.getInstance().onMethod3018(data, method, result);
                        // 继续执行 3019 的处理
                    case 3019:
                        markRecordDeleted(context, data);
                        EventBus.getDefault().post(new CarriedStringResultEntry(data, ResultCode.fromCode(result)));
                        break;
                    // In order-tool mode the result goes to EventBus subscribers as a
                    // CarriedStringResultValue; otherwise EventDispatcher handles it. 2002 below
                    // follows the same split, using CarriedStringResultRecord.
                    case 3004:
                        markRecordDeleted(context, data);
                        if (OpenTableUtils.isOrderToolMode()) {
                            EventBus.getDefault().post(new CarriedStringResultValue(data, ResultCode.fromCode(result)));
                        } else {
                            EventDispatcher.getInstance().onMethod3004(data, method, result);
                        }
                        break;
                    case 2002:
                        markRecordDeleted(context, data);
                        if (OpenTableUtils.isOrderToolMode()) {
                            EventBus.getDefault().post(new CarriedStringResultRecord(data, ResultCode.fromCode(result)));
                        } else {
                            EventDispatcher.getInstance().onMethod2002(data, method, result);
                        }
                        break;
                    case 3008:
                        EventBus.getDefault().post(new CarriedStringResultSummary(data, ResultCode.fromCode(result)));
                        break;
                    case 2006:
                        String debug = "服务器返回 - " + serverNo;
                        debug = debug + "\nMessage: " + DesCipher.decode(data);
                        debug = debug + "\nAll: " + msg;
                        EventDispatcher.getInstance().onMethod2006(data, method, result);
                        break;
                    case 4003:
                        EventDispatcher.getInstance().onMethod4003(data, method, result);
                        break;
                    case 2007:
                        markRecordDeleted(context, data);
                        EventDispatcher.getInstance().onMethod2007(data, method, result);
                        break;
                    case 3011:
                        EventDispatcher.getInstance().onMethod3011(data, method, result);
                        break;
                    case 3002:
                        TableSyncHelper.handleMessage(data);
                        break;
                    case 3012:
                        EventDispatcher.getInstance().onMethod3012(data, method, result);
                        break;
                    case 3013:
                        EventDispatcher.getInstance().onMethod3013(data, method, result);
                        break;
                    case 3003:
                        EventDispatcher.getInstance().onMethod3003(data, method, result);
                        break;
                    case 3009:
                        EventDispatcher.getInstance().onMethod3009(data, method, result);
                        break;
                    case 3010:
                        markRecordDeleted(context, data);
                        EventDispatcher.getInstance().onMethod3010(data, method, result);
                        break;
                    // Open-table state is reset before pos_activity_open_table_method is
                    // broadcast.
                    case 3006:
                        OpenTableUtils.resetOpenTable();
                        RootApplication.getApplication().sendBroadcast(new Intent("pos_activity_open_table_method"));
                        break;
                    // Only this branch passes data without a result code.
                    case 3021:
                        EventBus.getDefault().post(new CarriedStringHolder(data));
                        break;
                    default:
                        break;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Decodes the payload with DesCipher and parses the text into an OperationInfo; public, so
     * other code can read the fields of a payload in this format.
     */
    public static OperationInfo getMoreInfoEntity(String data) {
        String moreInfo = DesCipher.decode(data);
        return OpenTableUtils.parseOperationInfo(moreInfo);
    }

    /**
     * Same decode and parse as getMoreInfoEntity, but keeps only the creation time, which serves
     * as the pending-order key.
     */
    private static long getOperationTime(String data){
        String moreInfo = DesCipher.decode(data);
        return OpenTableUtils.parseOperationInfo(moreInfo).getCreateTime();
    }

    /**
     * Bridges a raw payload to the time-keyed overload below.
     */
    private static void markRecordDeleted(Context context, String data) {
        markRecordDeleted(context, getOperationTime(data));
    }

    /**
     * Opens a PendingOrderDao for each call and closes it afterwards. The record key is the time
     * as decimal text, so 1234 becomes "1234".
     */
    public static void markRecordDeleted(Context context, long time) {
        PendingOrderDao pendingOrderDao = new PendingOrderDao(context);
        pendingOrderDao.markDeleted(time + "");
        pendingOrderDao.close();
    }

    PrettyLogger logger = new PrettyLogger(ClientMessenger.class.getName());

    /**
     * Static, so a single value is shared by every instance; it starts at 0.
     */
    public static int serverNo = 0;
}
