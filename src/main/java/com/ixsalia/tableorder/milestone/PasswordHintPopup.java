/*
 * Popup window that shows caller-supplied text in the layout_password_hint view, with size and
 * background given by the caller.
 */
package com.ixsalia.tableorder.milestone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.BasePopupWindow;
import com.ixsalia.util.DensityUtil;

public class PasswordHintPopup extends BasePopupWindow {

    private View root;
    private TextView tv;

    public PasswordHintPopup(Context context, CharSequence text, int height, int width, @DrawableRes int drawable) {
        super(context);
        // Inflated with a null parent, so the layout root's own layout params are not applied, and
        // the popup size set below decides the dimensions.
        root = LayoutInflater.from(context).inflate(R.layout.layout_password_hint, null);
        setContentView(root);

        tv = (TextView) ViewUtils.findChildView(root, R.id.tv);

        // height and width arrive in dp and are converted to pixels for the current screen
        // density.
        setHeight(DensityUtil.dpToPx(context, height));
        setWidth(DensityUtil.dpToPx(context, width));
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(drawable));

        tv.setText(text);
    }
}
