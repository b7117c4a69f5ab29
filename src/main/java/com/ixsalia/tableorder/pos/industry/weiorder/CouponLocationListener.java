/*
 * Handles the coupon edit dialog's buttons by starting background tasks on the activity. Confirm
 * adds or updates depending on whether the dialog holds a coupon, delete removes an existing one,
 * and cancel only dismisses.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

/**
 * 完成优惠券编辑对话框的监听
 */
class CouponLocationListener implements CouponEditDialog.CouponEditCallback {
    final WeshopCouponsActivity activity;

    CouponLocationListener(WeshopCouponsActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onConfirm(CouponEditDialog dialog, double threshold, double amount) {
        Coupon coupon = dialog.getCoupon();
        if (coupon == null) {
            // No coupon in the dialog means a new one is created from the entered threshold and
            // amount.
            activity.new AddCouponTask(dialog, threshold, amount).execute();
        } else {
            activity.new UpdateCouponTask(dialog, coupon, threshold, amount).execute();
        }
    }

    @Override
    public void onDelete(CouponEditDialog dialog) {
        Coupon coupon = dialog.getCoupon();
        // Delete on a dialog without a coupon does nothing and leaves the dialog open.
        if (coupon != null) {
            activity.new DeleteCouponTask(dialog, coupon).execute();
        }
    }

    @Override
    public void onCancel(CouponEditDialog dialog) {
        dialog.dismiss();
    }
}
