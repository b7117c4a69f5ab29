/*
 * Finishes a shift print on the screen. Codes 97, 98 and 99 each show their own toast and restore
 * the print label in place of the wait indicator, while any other code leaves the views unchanged.
 */
package com.ixsalia.tableorder.report.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class ShiftPrintHandler extends Handler {
    final ShiftDetails shiftDetails;

    ShiftPrintHandler(ShiftDetails shiftDetails) {
        this.shiftDetails = shiftDetails;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 97:
                ToastUtil.show(shiftDetails, R.string.pos_print_canceled);
                resetPrintViews();
                break;
            case 98:
                ToastUtil.show(shiftDetails, "你的设置有问题");
                resetPrintViews();
                break;
            case 99:
                ToastUtil.show(shiftDetails, R.string.pos_print_end);
                resetPrintViews();
                break;
            default:
                break;
        }
        // isPrint is cleared after every message, including codes that match no case.
        shiftDetails.isPrint = false;
    }

    /**
     * Undoes the visibility swap that ShiftPrintClickListener makes before printing.
     */
    private void resetPrintViews() {
        shiftDetails.printText.setVisibility(View.VISIBLE);
        shiftDetails.printWait.setVisibility(View.INVISIBLE);
    }
}
