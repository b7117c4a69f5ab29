/*
 * Queues error reports for background upload: report and reportWithUrl wrap an entry, a result and
 * an event type in an upload task and hand it to a cached thread pool, returning at once. One
 * shared instance, reached through getInstance, owns that pool, and the nested enums supply the
 * string values the tasks send.
 */
package com.ixsalia.util.logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogReporter {
    static final String TAG = LogReporter.class.getSimpleName();
    /**
     * Reuses idle threads and adds new ones when all are busy, so several reports may upload at
     * once and finish in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    public static volatile LogReporter instance;
    private LogReporter(){

    }

    public static LogReporter getInstance (){
        // Double-checked locking: the unsynchronized first test skips the lock once the instance
        // is built, and the second test inside the lock stops two racing threads from each
        // creating one; volatile makes the built object visible to other threads.
        if (instance == null){
            synchronized (LogReporter.class){
                if (instance == null){
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    public void report(LogEntry logEntry, ResultType result,
                       EventType eventType){
        executor.execute(new LogUploadTask(this, logEntry, result, eventType));
    }

    public void reportWithUrl(LogEntry logEntry, ResultType result,
                              EventType eventType, String url){
        // Arguments are passed with url before eventType to match the task constructor's order.
        executor.execute(new LogUrlUploadTask(this, logEntry, result, url, eventType));
    }


    public enum ResultType {
        /**
         * 捕获的异常
         */
        FAILED("failed"),
        /**
         * 系统崩溃异常
         */
        EXCEPTION("exception"),
        /**
         * 未知异常
         */
        UNKNOWN("unknown"); // 未知错误,没有被捕获的错误

        private String type;

        ResultType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

    public enum EventType {
        /**
         * 点餐/给单
         */
        SINGLETON("singleton"),
        /**
         * 外卖
         */
        TAKE_OUT("take_out"),
        /**
         * 崩溃
         */
        CRASH("crash"),
        /**
         * 主动同步
         */
        MANUALSYNC("manualSync"),
        /**
         * 实时同步
         */
        REALTIMESYNC("realtimeSync"),
        /**
         * 注销
         */
        LOGOUT("logout"),
        /**
         * 登录
         */
        LOGIN("login"),
        /**
         * 下载流水
         */
        DOWNLOADTRANSACTION("downloadTransaction"),
        /**
         * 会员
         */
        MEMBER("onlineMember"),
        /**
         * 餐饮预结单
         */
        TABLEORDER("tableorder"),
        /**
         * 网络异常
         */
        NETWORK("network"),
        /**
         * 阻断
         */
        BLOCK("block"),
        /**
         * 优惠券
         */
        PROMOTION("promotion");

        private String type;

        EventType(String type) {
            this.type = type;
        }

        public String getValue() {
            return type;
        }
    }

}
