package app.push.login;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.ixsalia.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时登陆
 */
public class PushLoginScheduler {
    public static PushLoginScheduler instance;
    private Context mContext;
    /**
     * 间隔时间 ms
     */
    private long time = 500;
    private Timer timer;
    private TimerTask task;
    private PushLoginScheduler() {
    }

    public static PushLoginScheduler getInstance() {
        if (instance == null) {
            instance = new PushLoginScheduler();
        }
        return instance;
    }

    /**
     * 设置上下文和间隔时间
     */
    public void configure(Context context, long time) {
        mContext = context;
        this.time = time;
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task != null) {
            task.cancel();
        }
        task = new LoginPushTask();
        // Each start() call replaces the previous periodic task on the same Timer, running immediately and
        // then every time ms; time must be positive.
        timer.schedule(task, 0, time);
    }

    class LoginPushTask extends TimerTask {

        @Override
        public void run() {
            LogUtil.v("登陆中");
            // Needs configure() to have run first, otherwise mContext is null and this throws on
            // the timer thread.
            PushManager.getInstance().initialize(mContext.getApplicationContext());
        }
    }

}
