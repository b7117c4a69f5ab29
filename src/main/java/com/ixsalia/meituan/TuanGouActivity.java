package com.ixsalia.meituan;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

import java.util.HashMap;

/**
 * 美团团购
 * <p>
 * Group-buy coupons checked and used: the code typed is looked up (MeituanGroupApi
 * prepareGroupCoupon) and its name and the number still usable shown; the use button uses one
 * of the coupon shown (consumeGroupCoupon) and shows the answer's message.
 */
public class TuanGouActivity extends ActivityRoot {
    private TextView code;
    private TextView coupon;
    private TextView consume;
    /** The code last checked; the use button, enabled once it is found, uses that coupon. */
    private String checkedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_tuangou);
        setTitle(R.string.pos_tuangou_title);
        code = findViewById(R.id.tuangou_code);
        coupon = findViewById(R.id.tuangou_coupon);
        consume = findViewById(R.id.tuangou_consume);
        findViewById(R.id.tuangou_check).setOnClickListener(v -> check(code.getText().toString().trim()));
        consume.setOnClickListener(v -> consume(checkedCode));
    }

    private void check(String couponCode) {
        consume.setEnabled(false);
        new Thread(() -> {
            HashMap reply = MeituanGroupApi.prepareGroupCoupon(couponCode);
            boolean found = reply != null && reply.get("name") != null && reply.get("count") != null;
            String text = found ? getString(R.string.pos_tuangou_found, reply.get("name"), reply.get("count"))
                    : message(reply);
            runOnUiThread(() -> {
                coupon.setText(text);
                checkedCode = couponCode;
                consume.setEnabled(found);
            });
        }).start();
    }

    private void consume(String couponCode) {
        consume.setEnabled(false);
        new Thread(() -> {
            String text = message(MeituanGroupApi.consumeGroupCoupon(couponCode, 1));
            runOnUiThread(() -> coupon.setText(text));
        }).start();
    }

    private String message(HashMap reply) {
        return reply == null ? getString(R.string.pos_tuangou_no_answer) : String.valueOf(reply.get("message"));
    }
}
