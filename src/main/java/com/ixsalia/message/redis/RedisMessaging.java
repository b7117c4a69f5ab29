package com.ixsalia.message.redis;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.pay.settings.PosSettings;

import com.ixsalia.entity.StatusResult;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisException;

/**
 * One pull of the Redis messages for this device (the screens run it every few seconds). The
 * server keeps a list per channel and device, key "shopId-CHANNEL-deviceId"; each message is
 * popped and handed to the listener, and one the listener does not take is put back at the head
 * of its list for the next pull. When the pull is over the listener gets a StatusResult of type
 * "message" whose status is the number of messages taken, or -1 when the server could not be
 * reached.
 */
public class RedisMessaging extends AsyncTask<Void, Void, StatusResult> {
    private static final String TAG = "RedisMessaging";

    /** Channels in the order they are read. */
    static final String[] CHANNELS = {"ONLINE_SYNC", "SYNC", "OPEN_TABLE"};
    /** Messages taken from one channel in one pull at most. */
    private static final int MAX_PER_CHANNEL = 50;
    private static final int TIMEOUT_MS = 5000;
    /** After a failed connection the server is left alone this long. */
    private static final long RETRY_DELAY_MS = 30 * 1000L;

    /** The host of the command server's address, which may carry a port ("host:port"). */
    private static String sHost = RootUrlParameter.serverDomain == null ? null : RootUrlParameter.serverDomain.split(":")[0];
    private static int sPort = 6379;
    private static volatile long sRetryAt;
    private static final AtomicBoolean sRunning = new AtomicBoolean(false);

    private final Context context;
    private final RedisListener listener;

    public interface RedisListener {
        void onEntityReceived(StatusResult statusCode);

        /** @return true when the message was taken */
        boolean onNewMessageReceived(String channel, String message);
    }

    private RedisMessaging(Context context, RedisListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static RedisMessaging create(Context context, RedisListener listener) {
        return new RedisMessaging(context, listener);
    }

    /** The Redis server the messages come from. */
    public static void setServer(String host, int port) {
        sHost = host;
        sPort = port;
        sRetryAt = 0;
    }

    /** Redis messages are read in the online (cloud) mode, when a server is set. */
    public static boolean isEnabled() {
        return PosSettings.getInstance().isRedisSyncEnabled() && !TextUtils.isEmpty(sHost);
    }

    /** Enabled, and the last connection did not fail within the retry delay. */
    public static boolean isConnected() {
        return isEnabled() && System.currentTimeMillis() >= sRetryAt;
    }

    static String keyOf(String shopId, String channel) {
        return shopId + "-" + channel + "-" + MessageHelper.getDeviceIdentifier();
    }

    @Override
    protected StatusResult doInBackground(Void... voids) {
        // A pull that is still running makes this one unnecessary.
        if (!sRunning.compareAndSet(false, true)) {
            return null;
        }
        try {
            IxsaliaPreferenceManager pm = new IxsaliaPreferenceManager(context);
            String shopId = pm.getShopId();
            pm.close();

            int taken = 0;
            try (Jedis jedis = new Jedis(sHost, sPort, TIMEOUT_MS)) {
                for (String channel : CHANNELS) {
                    String key = keyOf(shopId, channel);
                    for (int i = 0; i < MAX_PER_CHANNEL; i++) {
                        String message = jedis.lpop(key);
                        if (message == null) {
                            break;
                        }
                        if (listener.onNewMessageReceived(channel, message)) {
                            taken++;
                        } else {
                            jedis.lpush(key, message);
                            break;
                        }
                    }
                }
                sRetryAt = 0;
            } catch (JedisException e) {
                Log.e(TAG, "redis " + sHost + ":" + sPort + ": " + e.getMessage());
                sRetryAt = System.currentTimeMillis() + RETRY_DELAY_MS;
                return status(-1);
            }
            return status(taken);
        } finally {
            sRunning.set(false);
        }
    }

    private static StatusResult status(int value) {
        try {
            return StatusResult.fromJson(new JSONObject().put("message", value));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(StatusResult statusResult) {
        if (statusResult != null) {
            listener.onEntityReceived(statusResult);
        }
    }
}
