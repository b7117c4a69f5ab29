/*
 * Runnable posted by Toaster that shows a toast for a string resource id, but skips the
 * aliwx_net_null resource when it was last shown within 3 seconds.
 */
package app.image;

import android.content.Context;
import android.widget.Toast;

/**
 * Toaster实现类
 *
 *
 */
final class ToastResTask implements Runnable {

    final Context context;
    final int resId;
    final int duration;

    ToastResTask(Context context, int resId, int duration){
        this.context = context;
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public void run() {
        //防止多次弹出“aliwx_net_null”的提示
        if (ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_net_null") == resId && Toaster.lastShownTime != 0) {
            // Example: shown at 10,000 ms, a repeat at 12,500 ms is dropped since 2,500 ≤ 3000,
            // while one at 13,001 ms is shown; a dropped call does not move lastShownTime.
            if (System.currentTimeMillis() - Toaster.lastShownTime <= 3000) { //3秒内已弹出过，不再弹出来了。
                return;
            }
        }
        // Only this resource updates the shared timestamp, so other toasts never delay it.
        if (ResourceUtils.getIdentifierWithContext(context, "string", "aliwx_net_null") == resId) {
            Toaster.lastShownTime = System.currentTimeMillis();
        }

        Toast.makeText(context, resId, duration).show();
    }
}
