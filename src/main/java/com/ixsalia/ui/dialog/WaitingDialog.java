/*
 * Loading dialog with a circular indeterminate spinner and an optional percent label. Callers
 * toggle the label and the spinner, and setPosition can shift the window horizontally to center it
 * over the left or right half of the screen.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;

/**
 * 公用正在处理界面显示（加载动画）
 *
 */
public class WaitingDialog extends Dialog {
    //百分比文本框
    TextView percentText;
    ProgressBarCircularIndeterminate ivProgress;

    public WaitingDialog(Context context) {
        super(context, R.style.pos_waitingdialog);
        setContentView(R.layout.waiting_dialog_layout);
        percentText=findViewById(R.id.nProgress);
        ivProgress=findViewById(R.id.ivProgress);
    }

    public void setProgress(boolean enable,int progress){
        if(enable){
            percentText.setVisibility(View.VISIBLE);
            // setProgress(true, 45) shows "45%"; false hides the label and leaves its text.
            percentText.setText(progress+"%");
        }else{
            percentText.setVisibility(View.GONE);
        }
    }

    /**
     * Places the dialog over a part of the screen: 1 the middle of the left half (the order
     * panel), 2 the middle of the right half (the table area), anything else the middle of the
     * screen.
     */
    public void setPosition(int position) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // With CENTER gravity, x is an offset from the screen center. On a 1280-pixel screen the
        // quarter is 320, so -320 centers the dialog at pixel 320 and 320 centers it at 960.
        int quarter = getContext().getResources().getDisplayMetrics().widthPixels / 4;
        window.setGravity(Gravity.CENTER);
        // y is reset so an earlier vertical offset does not carry over.
        params.y = 0;
        if (position == 1) {
            params.x = -quarter;
        } else if (position == 2) {
            params.x = quarter;
        } else {
            params.x = 0;
        }
        window.setAttributes(params);
    }

    public void setProgressVisible(boolean bVisible){
        // GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
        if(bVisible)
            ivProgress.setVisibility(View.VISIBLE);
        else
            ivProgress.setVisibility(View.GONE);
    }
}
