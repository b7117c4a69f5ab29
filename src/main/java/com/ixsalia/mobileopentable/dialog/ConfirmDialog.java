package com.ixsalia.mobileopentable.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsalia.opentable.R;

/**
 * Phone open-table dialog: a title, a content area that subclasses fill, and a cancel button that
 * closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    protected final TextView tvTitle;
    protected final FrameLayout contentLayout;

    public ConfirmDialog(Context context) {
        super(context, R.style.pos_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mobile_confirm_dialog);
        tvTitle = findViewById(R.id.mobile_dialog_title);
        contentLayout = findViewById(R.id.mobile_dialog_content);
        findViewById(R.id.mobile_dialog_cancel).setOnClickListener(new DismissClickListener(this));
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Puts the view into the content area, replacing what was there.
     */
    protected void setContent(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }
}
