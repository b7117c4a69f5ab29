/*
 * Shows short toasts for text or string resources from any thread by posting a ToastTextTask or
 * ToastResTask to a Handler bound to the main looper. Both paths post only when the context is an
 * Activity that is not finishing or an Application. Any other context, including a finishing
 * Activity, is dropped silently. lastShownTime is shared with ToastResTask, which reads and
 * updates it to hold back repeats of one resource.
 */
package app.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 通知
 */
public class Toaster {
    /**
     * Package-private and written only by ToastResTask on the main thread; 0 means that resource
     * has not been shown yet.
     */
    static long lastShownTime = 0;
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 通知(带Toast时长)，仅在未结束的Activity或Application上弹出
     * @param resId 字符串资源ID
     * @param context
     */
    private static void showResourceWithDuration(int resId, Context context, int duration) {
        // && binds before ||, so the check reads as a non-finishing Activity, or an Application.
        if (context instanceof Activity && !((Activity) context).isFinishing() || context instanceof Application) {
            handler.post(new ToastResTask(context, resId, duration));
        }
    }

    /**
     * 通知
     * @param text String文字
     * @param context
     */
    public static void showText(String text, Context context) {
        showTextWithDuration(text, context, Toast.LENGTH_SHORT);
    }

    /**
     * 通知(带Toast时长)，仅在未结束的Activity或Application上弹出
     * @param text String文字
     * @param context
     */
    private static void showTextWithDuration(String text, Context context, int duration) {
        if (context instanceof Activity && !((Activity) context).isFinishing() || context instanceof Application) {
            handler.post(new ToastTextTask(context, text, duration));
        }
    }

    /**
     * 通知
     * @param resId 字符串资源ID
     * @param context
     */
    public static void showResource(int resId, Context context) {
        showResourceWithDuration(resId, context, Toast.LENGTH_SHORT);
    }

}
