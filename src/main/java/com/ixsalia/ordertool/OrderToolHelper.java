package com.ixsalia.ordertool;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixsalia.tableorder.R;

/**
 * The order tool is the phone ordering app the waiters use against this shop's tables.
 */
public class OrderToolHelper {

    private OrderToolHelper() {
    }

    /**
     * Shows the order tool's download QR code, so that another phone can install it by scanning.
     */
    public static void showOrderTool(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        ImageView qrcode = new ImageView(activity);
        qrcode.setImageResource(R.drawable.qrcode_mobile_download);
        int size = (int) (200 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        content.addView(qrcode, imageParams);

        TextView hint = new TextView(activity);
        hint.setText(R.string.meal_order_wechat_scan);
        hint.setGravity(android.view.Gravity.CENTER);
        content.addView(hint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(com.ixsalia.eleme.R.string.lqj_ok, null)
                .show();
    }
}
