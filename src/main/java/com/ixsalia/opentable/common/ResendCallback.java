/*
 * Forwards the success flag of a resend, started by SureClickListener through
 * OpenTableUtils.resendOrder, to the ResendDialog that owns that listener.
 */
package com.ixsalia.opentable.common;

/**
 * 重发回调
 ***/
class ResendCallback implements CompletionCallback {
    final SureClickListener sureListener;

    ResendCallback(SureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    public void onComplete(boolean isSuccess) throws TableOperationException {
        sureListener.dialog.onResendResult(isSuccess);
    }
}
