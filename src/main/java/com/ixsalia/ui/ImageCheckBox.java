/*
 * View that acts as a checkbox by storing its checked state in the view's selected flag, which
 * selector drawables can show. A click goes through performClick to toggle and then to setChecked,
 * which calls the listener only when the state really changes.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class ImageCheckBox extends View implements Checkable {
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private boolean ignoreListener = false;

    public ImageCheckBox(Context context) {
        super(context, null);
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return isSelected();
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggling happens before super.performClick, so an OnClickListener already sees the new
        // state.
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so repeated calls send no duplicate
        // callbacks.
        if (isSelected() != checked) {
            setSelected(checked);
            if (mOnCheckedChangeListener != null && !ignoreListener) {
                mOnCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked state of the check box has changed.</p>
         *
         * @param buttonView The check box whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(ImageCheckBox buttonView, boolean isChecked);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
