/*
 * Same check box row as CheckBoxLayout, but it inflates the main-setting layout.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsalia.infrastructure.R;

/**
 * 使用主设置布局的CheckBoxLayout
 */
public class CheckBoxLayoutInMainSetting extends CheckBoxLayout{
    public CheckBoxLayoutInMainSetting(Context context, AttributeSet attr) {
        super(context, attr);
    }
    @Override
    protected void initLayoutResource(){
        super.initLayoutResource();
        // Set in this hook because the parent inflates during super().
        layoutResId = R.layout.checkbox_layout_in_mainsetting;
    }
}
