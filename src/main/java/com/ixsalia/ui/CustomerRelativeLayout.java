/*
 * RelativeLayout that makes sure ToastUtil's density has been applied to its context when the view
 * is inflated. It checks isDensityApplied first, so the density is set only once per context.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.ixsalia.util.ToastUtil;

public class CustomerRelativeLayout extends RelativeLayout {

    /**
     * This code-only constructor skips the density check, so views created with new rely on the
     * activity having already applied it.
     */
    public CustomerRelativeLayout(Context context) {
        super(context);
    }

    private void setDp(){
        if(!ToastUtil.isDensityApplied(getContext()))
            ToastUtil.applyDensity(getContext());
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDp();
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDp();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDp();
    }
}
