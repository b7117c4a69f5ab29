package com.ixsalia.ui.container;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.ui.ActivityRoot;

/**
 * Base screen for presenters that call back from worker threads. View work is brought onto the
 * main thread through mHandler, and bindView puts a value into a view or a view holder.
 */
public abstract class AbstractActivity extends ActivityRoot {
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True when the caller runs on the main (UI) thread.
     */
    protected boolean calledFromMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task now when already on the main thread, otherwise posts it to mHandler.
     */
    protected void runInMainThread(Runnable runnable) {
        if (calledFromMainThread()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * Binds the value into the holder's view. A holder not yet bound to a view is skipped.
     */
    protected void bindView(IdViewHolder<?> holder, Object value) {
        if (holder != null) {
            bindView(holder.getView(), value);
        }
    }

    protected void bindView(View view, Object value) {
        bindView(view, value, 1f);
    }

    /**
     * Puts value into view, on the main thread. scale resizes a Bitmap shown in an ImageView.
     */
    protected void bindView(View view, Object value, float scale) {
        if (view == null) {
            return;
        }
        if (calledFromMainThread()) {
            bindViewInner(view, value, scale);
        } else {
            mHandler.post(new BindViewTask(this, view, value, scale));
        }
    }

    /**
     * A TextView gets the value as text (null as empty text), a CompoundButton a Boolean as its
     * checked state, an ImageView a Bitmap, Drawable or drawable resource id.
     */
    void bindViewInner(View view, Object target, float scale) {
        if (view instanceof CompoundButton && target instanceof Boolean) {
            ((CompoundButton) view).setChecked((Boolean) target);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (target == null) {
                textView.setText("");
            } else if (target instanceof CharSequence) {
                textView.setText((CharSequence) target);
            } else {
                textView.setText(String.valueOf(target));
            }
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (target instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) target;
                if (scale != 1f && scale > 0f) {
                    int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                    int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                imageView.setImageBitmap(bitmap);
            } else if (target instanceof Drawable) {
                imageView.setImageDrawable((Drawable) target);
            } else if (target instanceof Integer) {
                imageView.setImageResource((Integer) target);
            } else if (target == null) {
                imageView.setImageDrawable(null);
            }
        }
    }
}
