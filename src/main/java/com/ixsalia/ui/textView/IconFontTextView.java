package com.ixsalia.ui.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;

/**
 * A TextView that draws its text in the app's icon font (assets/iconfont/iconfont.ttf).
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(RootApplication.getIconTypeface(context));
    }
}
