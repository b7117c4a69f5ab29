/*
 * Polls a payment's status on a timer through the inherited query method. configure stores the
 * context, parameters, callback and URL. start schedules a task that passes them to reconfigure,
 * which calls query each period. One instance is shared through getInstance.
 */
package app.payment.monitor;

import android.content.Context;

import app.pay.callback.PaymentRequester;
import app.pay.callback.ResultCallback;

import com.ixsalia.util.logger.LogEntry;
import com.ixsalia.util.logger.LogReporter;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 负责调用查询支付状态
 */
public class PayStatusPoller extends PaymentRequester implements PayMonitorListener {
    /**
     * The period is in milliseconds; with the initial delay of 0 set in start, queries run at 0, 5
     * s, 10 s and so on.
     */
    private long time = 5000; // 查询间隔设置为5秒
    private Timer timer; // 查询定时器, 用于定期执行query
    private HashMap<String, String> params;
    private Context mContext;
    private String url;
    private ResultCallback callback;

    private PayStatusPoller() {
    }

    /**
     * The field is volatile so the double-checked lock in getInstance publishes the fully built
     * instance to other threads.
     */
    public static volatile PayStatusPoller instance = null;

    // 单例模式
    public static PayStatusPoller getInstance() {
        if (instance == null) {
            synchronized (PayStatusPoller.class) {
                if (instance == null) {
                    LogReporter.getInstance().report(new LogEntry(PayStatusPoller.class.getName(), "getInstance"),
                            LogReporter.ResultType.UNKNOWN, LogReporter.EventType.SINGLETON);
                    instance = new PayStatusPoller();
                }
            }
        }
        return instance;
    }

    class PollTask extends TimerTask {
        @Override
        public void run() {
            // The task reads the fields at each tick, so a later configure changes what the next
            // poll sends.
            reconfigure(mContext, params, url, callback);
        }
    }

    // region 操作
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        PollTask pollTask = new PollTask();
        // Calling start twice without stop schedules a second task on the same timer, which
        // doubles the query rate.
        timer.schedule(pollTask, 0, time);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again. Clearing the field makes the next start
            // build a new one.
            timer = null;
        }
    }
    // endregion


    // region 配置
    @Override
    public void configure(Context context, HashMap<String, String> params, ResultCallback callback, String url) {
        this.mContext = context;
        this.params = params;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void reconfigure(Context context, HashMap<String, String> params, String url, ResultCallback callback) {
        // The argument order differs from configure: the URL comes before the callback.
        query(context, params, url, callback);
    }
    // endregion
}
