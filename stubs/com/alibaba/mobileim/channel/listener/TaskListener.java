package com.alibaba.mobileim.channel.listener;

/**
 * Stand-in for the IM SDK channel's result callback (not served by any registry): a task reports
 * progress, then success with its results or an error code and text.
 */
public interface TaskListener {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
