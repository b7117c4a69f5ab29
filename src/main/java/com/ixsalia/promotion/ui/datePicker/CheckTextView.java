/*
 * A TextView that keeps a checked flag, flips it on each click, mirrors it into the view's
 * selected state and reports each real change to one optional listener.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckTextView extends TextView implements Checkable {
    private boolean mChecked = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckTextView(Context context) {
        super(context);
    }


    @Override
    public boolean isChecked() {
        return this.mChecked;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any click listener already sees the new checked
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean flag) {
        // Setting the current value again does nothing, so the listener fires only on real
        // changes.
        if (this.mChecked != flag) {
            // Because flag differs from mChecked here, !mChecked equals flag; e.g. going from
            // false to true calls setSelected(true), keeping selected equal to checked.
            setSelected(!this.mChecked);
            this.mChecked = flag;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckTextView btn, boolean isChecked);
    }

}
