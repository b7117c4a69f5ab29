package com.ixsalia.mealorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

/**
 * Shows the outcome of a settlement. Status 3 means the payment went through, 4 that it failed,
 * and 6 shows a message given by the server (setStatusMessage).
 */
public class StatusDialog extends Dialog {

    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_MESSAGE = 6;

    private final TextView statusText;
    private int status;

    public StatusDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(20f);
        content.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_SUCCESS:
                statusText.setText(R.string.meal4_settlement_success);
                statusText.setTextColor(Color.parseColor("#2E7D32"));
                break;
            case STATUS_FAILED:
                statusText.setText(R.string.meal4_settlement_failed);
                statusText.setTextColor(Color.parseColor("#C62828"));
                break;
            default:
                statusText.setText("");
                statusText.setTextColor(Color.BLACK);
                break;
        }
    }

    /**
     * Sets the status with the text to show; an empty message falls back to the status's own text.
     */
    public void setStatusMessage(int status, String message) {
        setStatus(status);
        if (message != null && message.length() > 0) {
            statusText.setText(message);
            if (status != STATUS_SUCCESS) {
                statusText.setTextColor(Color.parseColor("#C62828"));
            }
        }
    }
}
