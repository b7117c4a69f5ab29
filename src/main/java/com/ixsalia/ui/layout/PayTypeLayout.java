/*
 * Inflates a payment type row with a label and an image TextView, and makes the whole row
 * clickable.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * 支付方式布局
 */
public class PayTypeLayout extends RelativeLayout {

    private TextView tvLable;
    private TextView image;
    private int layoutResId = R.layout.pay_type_layout;

    /**
     * Inflates nothing, so tvLable and image stay null when the row is built this way.
     */
    public PayTypeLayout(Context context) {
        super(context);
    }

    public PayTypeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        View.inflate(context, layoutResId, this);

        tvLable = findViewById(R.id.tvLable);
        image = findViewById(R.id.image);

        setClickable(true);
    }

}
