/*
 * Runnable that Toaster posts to the main thread to show a toast with the given text and duration;
 * it applies no filtering.
 */
package app.image;

import android.content.Context;
import android.widget.Toast;

/**
 * Toaster实现类
 *
 *
 */
final class ToastTextTask implements Runnable {

    final Context context;
    final String text;
    final int duration;

    ToastTextTask(Context context, String text, int duration){
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, duration).show();
    }
}
