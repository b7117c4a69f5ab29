package com.ixsalia.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import app.pay.account.AccountChecker;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background service of the POS that runs timed jobs. Commands: 3 starts it with the app, 2 is
 * the automatic backup to the card at the time saved by the backup settings (an alarm, repeated at
 * the saved interval), 5 (re)starts the polling of WeiOrder orders at the interval of the WeiOrder
 * settings, announced as the broadcast ACTION_WEIORDER_POLL inside this app.
 */
public class PushService extends Service {

    public static final String EXTRA_COMMAND = "command";
    public static final int COMMAND_AUTO_BACKUP = 2;
    public static final int COMMAND_START = 3;
    public static final int COMMAND_WEIORDER_POLL = 5;

    public static final String ACTION_WEIORDER_POLL = "com.ixsalia.notification.WEIORDER_POLL";

    private static final long ONE_DAY = 24L * 3600 * 1000;

    private Timer weiorderTimer;

    /** Starts the service with a command. */
    public static void launch(Context context, int command) {
        context.startService(commandIntent(context, command));
    }

    /** Sends a command to the (running) service. */
    public static void startCommand(Context context, int command) {
        launch(context, command);
    }

    /**
     * Sets the alarm of a timed command; for the automatic backup, at the next backup time saved
     * in the settings.
     */
    public static void schedule(Context context, int command) {
        long at = command == COMMAND_AUTO_BACKUP ? nextBackUpTime(context) : System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getService(context, command, commandIntent(context, command),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending);
    }

    private static Intent commandIntent(Context context, int command) {
        Intent intent = new Intent(context, PushService.class);
        intent.putExtra(EXTRA_COMMAND, command);
        return intent;
    }

    private static SharedPreferences settings(Context context) {
        return context.getApplicationContext().getSharedPreferences(IxsaliaPreferenceManager.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The backup time saved by IxsaliaPreferenceManager.saveNextBackUpTime. */
    private static long nextBackUpTime(Context context) {
        return settings(context).getLong("nextBackUpTime", System.currentTimeMillis() + ONE_DAY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int command = intent == null ? COMMAND_START : intent.getIntExtra(EXTRA_COMMAND, COMMAND_START);
        switch (command) {
            case COMMAND_AUTO_BACKUP:
                runAutoBackup();
                break;
            case COMMAND_WEIORDER_POLL:
                restartWeiorderPolling();
                break;
            default:
                break;
        }
        return START_STICKY;
    }

    /**
     * Writes the due backup to the card's backup folder, keeps the newest as many as the settings
     * say (as BackUpSDCard's DeleteBackUpOld) and sets the alarm the saved interval on.
     */
    private void runAutoBackup() {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(this);
        boolean enabled = preferences.isAutoBackUpEnabled();
        if (enabled) {
            String folder = getString(R.string.backup_menu_file_directory);
            AccountChecker.backupFiles(this, AccountChecker.getSdcardPath(), folder, true);
            File[] files = new File(AccountChecker.getSdcardPath(), folder).listFiles();
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (int i = preferences.getBackUpNums(); i < files.length; i++) {
                    files[i].delete();
                }
            }
            long next = nextBackUpTime(this);
            do {
                next += preferences.getBackUpInterval() * ONE_DAY;
            } while (next <= System.currentTimeMillis());
            preferences.saveNextBackUpTime(next);
        }
        preferences.close();
        if (enabled) {
            schedule(this, COMMAND_AUTO_BACKUP);
        }
    }

    /** Polls at the saved interval in seconds; an interval of 0 stops polling. */
    private void restartWeiorderPolling() {
        if (weiorderTimer != null) {
            weiorderTimer.cancel();
            weiorderTimer = null;
        }
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(this);
        long seconds = preferences.getWeiorderSearchTime();
        preferences.close();
        if (seconds <= 0) {
            return;
        }
        weiorderTimer = new Timer("weiorder-poll", true);
        weiorderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendBroadcast(new Intent(ACTION_WEIORDER_POLL).setPackage(getPackageName()));
            }
        }, 0, seconds * 1000);
    }

    @Override
    public void onDestroy() {
        if (weiorderTimer != null) {
            weiorderTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
