package com.ixsalia.ordertool;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixsalia.tableorder.R;

import app.crypto.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Builds a message of the LAN link in the form ClientMessenger reads: method, result (-1 for a
     * request), data (DES-encoded), servertime, table and from. Returns null when the data cannot
     * be encoded.
     */
    public static String build(Context context, int method, String data, int from) {
        try {
            JSONObject json = new JSONObject();
            json.put("method", method);
            json.put("result", -1);
            json.put("data", DesCipher.encode(data == null ? "" : data));
            json.put("servertime", System.currentTimeMillis());
            json.put("table", "");
            json.put("from", from);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a message built by {@link #build} to the host POS over the LAN link.
     */
    public static void send(String message) {
        MessageNotifier.sendMessage(message);
    }
}
