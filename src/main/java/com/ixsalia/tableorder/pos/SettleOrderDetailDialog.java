package com.ixsalia.tableorder.pos;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.tableorder.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The lines of a settled order (name, quantity, amount) under its settlement time, for the
 * reprint screen's rows.
 */
public class SettleOrderDetailDialog extends Dialog {
    private final SettleOrderDetail detail;

    public SettleOrderDetailDialog(Activity activity, SettleOrderDetail detail) {
        super(activity);
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pos_settle_order_detail_dialog);
        ((TextView) findViewById(R.id.settle_detail_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(detail.time)));
        LinearLayout lines = findViewById(R.id.settle_detail_lines);
        for (HashMap<String, Object> item : detail.items) {
            TextView line = new TextView(getContext());
            line.setText(String.format(Locale.US, "%s  x%s  %.2f", item.get("sProductName"), item.get("nProductQty"),
                    ((Number) item.get("fAmount")).doubleValue()));
            lines.addView(line);
        }
        findViewById(R.id.settle_detail_close).setOnClickListener(v -> dismiss());
    }
}
