package com.ixsalia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A task whose runInBackground runs on its own thread and reports through sendMessage: the
 * callback hears onSuccess(data) for the success code and onFailure(data) for any other, on the
 * main thread.
 */
public abstract class BaseAsyncTask {
    public final int success = 1;
    public final int failureWhat = 2;
    /** What the callback is handed: the result, or the failure's message. */
    public String data;
    private final Callback<String> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected BaseAsyncTask(Callback<String> callback) {
        this.callback = callback;
    }

    public abstract void runInBackground(BaseAsyncTask task, String s);

    public void execute() {
        new Thread(() -> runInBackground(this, null)).start();
    }

    public void sendMessage(int what) {
        final String result = data;
        handler.post(() -> {
            if (callback == null) {
                return;
            }
            if (what == success) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result);
            }
        });
    }

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }
}
