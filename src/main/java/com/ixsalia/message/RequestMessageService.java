package com.ixsalia.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.debug.log.ServiceUtil;

import com.ixsalia.opentable.TableMessageHandler;
import com.ixsalia.util.NetworkUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the message bucket for this device: every few seconds (the interval MessageHelper starts it
 * with) each topic is fetched through MessageManager, which hands what it finds to the topic's
 * listeners (OPEN_TABLE: TableMessageHandler, registered while it polls). Runs until
 * MessageHelper.stopRequestService.
 */
public class RequestMessageService extends Service {

    private static final int DEFAULT_INTERVAL = 2;

    private ScheduledExecutorService poller;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int interval = intent == null ? DEFAULT_INTERVAL
                : intent.getIntExtra(ServiceUtil.EXTRA_INTERVAL, DEFAULT_INTERVAL);
        if (interval <= 0) {
            interval = DEFAULT_INTERVAL;
        }
        // A second start leaves a running poller (and its table-message listener) as it is.
        if (poller == null || poller.isShutdown()) {
            MessageHelper.addOpenTableListener(TableMessageHandler.getInstance());
            poller = Executors.newSingleThreadScheduledExecutor();
            poller.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    pollOnce();
                }
            }, 0, interval, TimeUnit.SECONDS);
        }
        return START_STICKY;
    }

    /** One round over all topics; an error is logged so the schedule goes on. */
    void pollOnce() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        MessageManager messageManager = MessageManager.getInstance(this);
        for (String topic : MessageTopics.INSTANCE.all()) {
            try {
                messageManager.fetchMessages(topic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
            MessageHelper.removeOpenTableListener(TableMessageHandler.getInstance());
        }
        super.onDestroy();
    }
}
