/*
 * Turns NoticeData into system notifications. notifyOrSchedule either shows a notice at once or,
 * for a future scheduledTime, defers it through AlarmScheduler, whose alarm later calls show. show
 * queues a NotifyRunnable on the NoticeHandlerThread handler with a 500 ms delay. The runnable
 * sets the delete and click broadcasts, layout, sound and vibration (rate-limited through
 * lastVibrateTime) and an optional large icon fetched from the network, then posts the
 * notification. The singleton keeps the context it was first given.
 */
package com.alibaba.tcms.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.tcms.PushIntentParser;
import com.alibaba.tcms.RequestCodes;
import com.alibaba.tcms.http.HttpGetRequest;
import com.alibaba.tcms.http.HttpMethod;
import com.alibaba.tcms.http.HttpResponse2;
import com.alibaba.tcms.util.Logger;
import com.alibaba.tcms.storage.BitmapCache;
import com.alibaba.tcms.storage.FileUtils;

import java.io.File;

/**
 * 消息发送管理器
 */
public class NoticeManager {

    private static final String TAG = "e";

    private static NoticeManager instance = null;
    private Context context;
    private AudioManager audioManager;
    private NotificationManager notificationManager;
    /**
     * Vibration pattern in milliseconds: wait 100, vibrate 250, wait 100, vibrate 500.
     */
    private static final long[] vibratePattern = new long[]{100, 250, 100, 500};

    private NoticeManager() {

    }

    /**
     * Only the first call stores its context and initialises the handler thread; later calls
     * ignore their argument.
     */
    public synchronized static NoticeManager getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeManager();
            instance.context = context;
            instance.audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            instance.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NoticeHandlerThread.getInstance().init();
        }
        return instance;
    }

    /**
     * Time of the last notice that asked for sound or vibration, on PushIntentParser's clock; only
     * NotifyRunnable reads and writes it.
     */
    private long lastVibrateTime;

    /**
     * scheduledTime is on PushIntentParser's clock, so only the remaining delay is carried over to
     * the device clock for the alarm. For example, scheduledTime 10,000 with a current time of
     * 4,000 gives a delta of 6,000, so the alarm is set 6,000 ms after System.currentTimeMillis().
     * A time equal to or before now is shown at once.
     */
    public void notifyOrSchedule(NoticeData data) {
        long scheduleTime = data.scheduledTime;
        long now = PushIntentParser.getInstance().getCurrentTime();

        if (scheduleTime > now) {
            long delta = scheduleTime - now;
            long atTime = System.currentTimeMillis() + delta;
            AlarmScheduler.getInstance(context).schedule(atTime, data);
        } else {
            show(data);
        }
    }

    /**
     * The handler runs posted notices one at a time and in order, so each notice waits for the
     * ones before it, including their image downloads.
     */
    public void show(NoticeData data) {
        NotifyRunnable runnable = new NotifyRunnable(data);
        NoticeHandlerThread.getInstance().getHandler()
                .postDelayed(runnable, 500);
    }

    private class NotifyRunnable implements Runnable {

        private NoticeData data;

        public NotifyRunnable(NoticeData data) {
            this.data = data;
        }

        /**
         * Builds and posts one notification. An action that ActionParser cannot parse makes it
         * return before posting, so nothing is shown.
         */
        @Override
        public void run() {
            /**
             * 通知构造器
             */
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setContentTitle(data.getTitle())
                    .setTicker(data.getTitle())
                    .setLights(Color.GREEN, 300, 1000)
                    .setAutoCancel(true)
                    .setSmallIcon(data.smallIcon);
            Intent deleteIntent = new Intent(
                    "com.alibaba.tcms.TCMSRECEIVER");
            deleteIntent.putExtra("xpush_msg_id", data.msgId);
            deleteIntent.putExtra("xpush_ack", data.ack);
            deleteIntent.putExtra("xpush_event_id", data.eventId);
            deleteIntent.putExtra("xpush_type", "XPUSH_NOTICE_CLEAR");
            deleteIntent.putExtra("xpush_app_name", data.appName);
            // This request code is reused for the click PendingIntent and for the notification ID
            // below.
            int requestCode = RequestCodes.nextRequestCode();
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
                    context, requestCode, deleteIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(deletePendingIntent);

            /**
             * 处理消息内容
             */
            String content = data.content;
            if (!TextUtils.isEmpty(content)) {
                String[] lines = content.split("\r\n");
                int length = lines.length;

                if (length > 1) {
                    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                    for (int i = 0; i < lines.length; i++) {
                        if (i >= 4) {
                            style.setSummaryText("more...");
                            break;
                        }
                        String line = lines[i];
                        style.addLine(line);
                    }
                    builder.setStyle(style);
                } else {
                    builder.setContentText(content);
                }
            } else {
                // Null or empty content still reaches setContentText, leaving the body blank.
                builder.setContentText(content);
            }

            /**
             * 构造声音和震动
             */
            if (data.vibrate) {
                builder.setVibrate(vibratePattern);
            }
            if (data.tip) {
                // A soundResId of zero means no custom sound is set, so the system default sound
                // is requested instead.
                if (NoticeConfig.soundResId == 0) {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                } else {
                    Uri soundUri = Uri.parse("android.resource://" + context.getPackageName()  + "/" + NoticeConfig.soundResId);
                    // With a wired headset, the custom sound goes to the music stream; build
                    // applies the same stream to the finished notification.
                    if (audioManager.isWiredHeadsetOn()) {
                        builder.setSound(soundUri, AudioManager.STREAM_MUSIC);
                    } else {
                        builder.setSound(soundUri);
                    }
                }
            }
            long now = PushIntentParser.getInstance().getCurrentTime();
            // Rate limit: if the previous sound or vibration notice came less than 5 s earlier,
            // this one is silenced by clearing vibration, sound and defaults. lastVibrateTime
            // advances even when a notice is silenced. Notices at 0, 3,000 and 9,000 ms therefore
            // give sound, then silence (3,000 < 5,000), then sound (9,000 - 3,000 = 6,000).
            if (data.vibrate || data.tip) {
                if (now - lastVibrateTime < 5000) {
                    builder.setVibrate(null).setSound(null)
                            .setDefaults(0);
                }
                lastVibrateTime = now;
            }

            /**
             * 构造自定义图片
             */
            String imageUrl = data.imageUrl;
            // Only URLs starting with "http" (which includes https) are fetched. The lookup goes
            // to the in-memory BitmapCache first, then to a file under ALIPUSH_CACHE on external
            // storage, then to an HTTP GET. Both caches use FileUtils' md5 of the URL bytes as the
            // key.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                byte[] result = null;
                String fileName = FileUtils.getInstance()
                        .md5(imageUrl.getBytes());
                Bitmap bm = BitmapCache.getInstance().get(fileName);
                boolean sdcardMounted = FileUtils.getInstance()
                        .isSdcardMounted();
                if (bm == null && sdcardMounted) {
                    String filePath = Environment
                            .getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/ALIPUSH_CACHE" + File.separator
                            + fileName;
                    result = FileUtils.getInstance().readFile(filePath);
                    if (result != null && result.length > 0) {
                        bm = BitmapFactory.decodeByteArray(result, 0,
                                result.length);
                    }
                }

                // A download that succeeds and decodes is stored in memory and, when external
                // storage is mounted, written under the same directory and name that the read path
                // uses. The GET blocks the handler thread until it returns.
                if (bm == null) {
                    HttpResponse2 response = new HttpGetRequest(imageUrl,
                            null, HttpMethod.GET).execute();
                    if (response.isSuccess()) {
                        result = response.getContent();
                        bm = BitmapFactory.decodeByteArray(result, 0,
                                result.length);
                        if (bm != null) {
                            BitmapCache.getInstance().put(fileName, bm);
                            if (sdcardMounted) {
                                String filePath = Environment
                                        .getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/ALIPUSH_CACHE";
                                FileUtils.getInstance().writeFile(
                                        filePath, fileName, result);
                            }
                        }
                    }
                }
                // If every source fails, the notification is posted without a large icon.
                if (bm != null) {
                    builder.setLargeIcon(bm);
                }
            }

            /**
             * action处理, 即点击之后的intent处理
             */
            String action = data.action;
            // With a parsed action, a click broadcasts to the package named by appName, with the
            // decoded payload as xpush_data; an openapp target uses type DATA_TYPE and any other
            // target uses URL_VIEW_TYPE.
            if (!TextUtils.isEmpty(action)) {
                ActionParser.ParsedAction pa = ActionParser.parse(action);
                if (pa == null) {
                    Logger.info(TAG, "action:" + action + "------parser error");
                    return;
                }
                boolean openApp = pa.openApp;
                // This local String shadows the NoticeData field, so the code below reads the
                // NoticeData through this.data.
                String data = pa.data;
                if (openApp) {
                    Intent contentIntent = new Intent();
                    contentIntent.setAction("com.alibaba.tcms.TCMSRECEIVER");
                    contentIntent.setPackage(this.data.appName);
                    contentIntent.putExtra("xpush_data", data);
                    contentIntent.putExtra("xpush_type", "DATA_TYPE");
                    contentIntent.putExtra("xpush_msg_id", this.data.msgId);
                    contentIntent.putExtra("xpush_ack", this.data.ack);
                    contentIntent.putExtra("xpush_event_id", this.data.eventId);
                    PendingIntent contentPendingIntent = PendingIntent
                            .getBroadcast(context, requestCode,
                                    contentIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentPendingIntent);
                } else {
                    Intent contentIntent = new Intent();
                    contentIntent.setAction("com.alibaba.tcms.TCMSRECEIVER");
                    contentIntent.setPackage(this.data.appName);
                    contentIntent.putExtra("xpush_data", data);
                    contentIntent.putExtra("xpush_type", "URL_VIEW_TYPE");
                    contentIntent.putExtra("xpush_msg_id", this.data.msgId);
                    contentIntent.putExtra("xpush_ack", this.data.ack);
                    contentIntent.putExtra("xpush_event_id", this.data.eventId);
                    PendingIntent contentPendingIntent = PendingIntent
                            .getBroadcast(context, requestCode,
                                    contentIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentPendingIntent);
                }
            } else {
                // Without an action, a click goes to the separate empty-action receiver in the
                // app's package, with no extras.
                Intent contentIntent = new Intent();
                contentIntent
                        .setAction("com.alibaba.tcms.empty.TCMSRECEIVER");
                contentIntent.setPackage(this.data.appName);
                PendingIntent contentPendingIntent = PendingIntent
                        .getBroadcast(context, requestCode,
                                contentIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(contentPendingIntent);
            }

            // 通知ID = smallIcon加上requestCode对3取模，使连续通知的ID错开
            notificationManager.notify(
                    requestCode % 3 + data.smallIcon,
                    NotifyRunnable.this.build(builder));
        }

        /**
         * Applies the headset check to the built notification too, so while a wired headset is
         * connected the whole notification plays on the music stream.
         */
        private Notification build(NotificationCompat.Builder builder) {

            Notification notice = builder.build();
            if (audioManager.isWiredHeadsetOn()) {
                notice.audioStreamType = AudioManager.STREAM_MUSIC;
            }
            return notice;

        }
    }

}
