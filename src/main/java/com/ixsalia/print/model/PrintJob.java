/*
 * Tracks one print request: its target printer, the contents, the encoder that turns them into
 * bytes, and a lifecycle status with timestamps. Status codes run 1 created, 2 queued, 3 started,
 * then 4 success or 5 failure. markQueued, onStart, onComplete and markFailed each stamp their
 * time and go through setStatus, the one place that notifies the observer. Tasks such as
 * JobConnectTask drive these steps, and setStatus accepts them in any order.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.escpos.EscPosPrinter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PrintJob {
    private final ArrayList<PrintContent> contents = new ArrayList<>();
    /**
     * Starts at 0, but both constructors move it to 1 through onCreate before returning.
     */
    private int mStatus = 0;
    /**
     * The observer can only be set after construction, so it never sees the status-1 change made
     * in the constructor; it does see every later change.
     */
    private JobObserver mObserver = null;
    /**
     * 任务执行结果代码
     */
    private int mResultCode = -1;
    /**
     * 任务执行错误消息
     */
    private String errorMessage = "";
    private String deviceInfo;
    /**
     * The delay is only stored here; this class does not wait on it.
     */
    private long delay = 0;//延迟执行的时间
    private String usage;
    private HashMap<String, String> extras = new HashMap<>();
    @NonNull
    private PrinterInfo mPrinter;
    private ContentEncoder mAdapter;
    private String mName;
    /**
     * Each timestamp is System.currentTimeMillis() at its transition, or -1 until that transition
     * happens. endTime is shared by success and failure.
     */
    private long createTime = -1;
    private long queuedTime = -1;
    private long startTime = -1;
    private long endTime = -1;

    public PrintJob(@NonNull PrinterInfo targetPrinter) {
        // Creates a job with no content and a new EscPosPrinter as encoder. The contents list
        // stays empty, because this class has no method to add to it.
        this(targetPrinter, (PrintContent) null, new EscPosPrinter());
    }

    public PrintJob(@NonNull PrinterInfo targetPrinter, @Nullable PrintContent content, @NonNull ContentEncoder encoder) {
        // Fails fast on a null printer, before the printer is dereferenced to build the name.
        if (targetPrinter == null)
            throw new NullPointerException("printer cannot be null");
        mPrinter = targetPrinter;
        if (content != null)
            contents.add(content);
        //使用指定的适配器进行将PrintContent数据转换为可用于打印机的byte数据格式
        mAdapter = encoder;

        // The name is the printer identifier plus the content's toString, or "null" when no
        // content was given; toString returns this name.
        mName = mPrinter.getIdentifier() + ": " + (content != null ? content.toString() : "null");
        onCreate();
    }

    public PrintJob(@NonNull PrinterInfo targetPrinter, @Nullable Collection<PrintContent> content, ContentEncoder encoder) {
        mPrinter = targetPrinter;
        // A null collection leaves the list empty, and the name then ends in "[]".
        if (content != null)
            contents.addAll(content);
        mAdapter = encoder;
        mName = mPrinter.getIdentifier() + ": " + contents.toString();
        onCreate();
    }

    public void setObserver(JobObserver observer) {
        mObserver = observer;
    }

    public ContentEncoder getAdapter() {
        return mAdapter;
    }

    public List<PrintContent> getContents() {
        // Returns a read-only view over the live list, not a copy.
        return Collections.unmodifiableList(contents);
    }

    public long getDelay() {
        return delay;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PrinterInfo getPrinter() {
        return mPrinter;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getUsage() {
        return usage;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Both terminal states count as finished, while statuses 0 to 3 do not.
     */
    public boolean isFinished() {
        // 4：成功，5：失败
        return mStatus == 4 || mStatus == 5;
    }

    public void markQueued() {
        queuedTime = System.currentTimeMillis();
        setStatus(2);
    }

    public void onComplete() {
        endTime = System.currentTimeMillis();
        setStatus(4);
    }

    public void onCreate() {
        createTime = System.currentTimeMillis();
        setStatus(1);
    }

    public void onStart() {
        startTime = System.currentTimeMillis();
        setStatus(3);
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    /**
     * Notifies the observer on every call, even when the status is unchanged, and on the caller's
     * thread.
     */
    public void setStatus(int status) {
        mStatus = status;
        if (mObserver != null)
            mObserver.onStatusChanged(this, status);
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * 标记任务失败
     */
    public void markFailed() {
        endTime = System.currentTimeMillis();
        setStatus(5);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;

    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public interface JobObserver {
        void onStatusChanged(PrintJob job, int status);
    }
}
