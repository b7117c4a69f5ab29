/*
 * Builds a coupon add-or-edit dialog from a layout. A null coupon gives an add form with the
 * delete button hidden, while an existing coupon pre-fills the threshold and discount fields and
 * shows delete. Each button and row gets a small listener holding this dialog; those listeners
 * read its package-visible fields and report through callback, so setCallback must run before the
 * user taps for the buttons to have any effect. Focus starts on the threshold field each time the
 * dialog starts.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;

public class CouponEditDialog extends LayoutDialog {
    Coupon coupon;
    EditText etThreshold;
    EditText etDiscount;
    TextView tvConfirm;
    TextView tvCancel;
    TextView tvDelete;
    TextView tvTitle;
    ViewGroup layoutThreshold;
    ViewGroup layoutDiscount;
    /**
     * Stays null until setCallback; the cancel and delete listeners check for null before calling
     * it.
     */
    CouponEditCallback callback = null;

    public CouponEditDialog(Context context, Coupon coupon) {
        super(context, R.layout.dialog_weshop_coupon);
        applyTopStyle();
        this.coupon = coupon;
        tvTitle = findViewById(R.id.tv_title);
        etThreshold = findViewById(R.id.et_threshold);
        etDiscount = findViewById(R.id.et_discount);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvDelete = findViewById(R.id.tv_delete);
        layoutThreshold = findViewById(R.id.layout_threshold);
        layoutDiscount = findViewById(R.id.layout_discount);

        if(coupon == null) {
            tvDelete.setVisibility(View.GONE);
            tvTitle.setText(getContext().getString(R.string.add));
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvTitle.setText(getContext().getString(R.string.modify));
            etThreshold.setText("" + coupon.getThreshold());
            etDiscount.setText("" + coupon.getDiscount());

        }

        tvConfirm.setOnClickListener(new CouponEditConfirmListener(this));

        tvDelete.setOnClickListener(new CouponDeleteClickListener(this));

        tvCancel.setOnClickListener(new CouponCancelClickListener(this));

        // Tapping anywhere in a row moves focus to that row's text field, not just tapping the
        // field itself.
        layoutThreshold.setOnClickListener(new ThresholdFocusClickListener(this));
        layoutDiscount.setOnClickListener(new DiscountFocusClickListener(this));
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCallback(CouponEditCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        super.onStart();
        etThreshold.requestFocus();
    }

    public interface CouponEditCallback {
        void onConfirm(CouponEditDialog dialog, double threshold, double discount);
        void onCancel(CouponEditDialog dialog);
        void onDelete(CouponEditDialog dialog);
    }
}
