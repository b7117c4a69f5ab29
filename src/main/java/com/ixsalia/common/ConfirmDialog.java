/*
 * Shows a two-button confirmation dialog in the pos_dialog style. The caller constructs it with a
 * Context and then calls showConfirm with the button titles, their listeners and the message.
 */
package com.ixsalia.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.eleme.R;

/**
 * 标准确认弹框
 *
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context, R.style.pos_dialog);
    }

    /**
     * Sets the layout again on every call, then fills in the message. The right button is the
     * confirm action and the left button is cancel. Nothing here dismisses the dialog on a click,
     * so the listeners decide whether it closes.
     */
    public void showConfirm(String tlt_ok, String tlt_cancel, View.OnClickListener okLis, View.OnClickListener cancelLis, String txt) {
        setContentView(com.ixsalia.tableorder.R.layout.confirm_dialog);
        Window window = getWindow();
        ((TextView) window.findViewById(com.ixsalia.vip.R.id.ss_text)).setText(txt);
        window.findViewById(com.ixsalia.vip.R.id.confirm_right).setOnClickListener(okLis);
        window.findViewById(com.ixsalia.vip.R.id.confirm_left).setOnClickListener(cancelLis);
        ((Button) window.findViewById(com.ixsalia.vip.R.id.confirm_right)).setText(tlt_ok);
        ((Button) window.findViewById(com.ixsalia.vip.R.id.confirm_left)).setText(tlt_cancel);
        show();
    }
}
