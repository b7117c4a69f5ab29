/*
 * Scrolls the dialog's scroll view to its bottom. The password toggle listener posts it after
 * showing the password rows, and it reaches the dialog through that listener.
 */
package com.ixsalia.member.create;

import android.widget.ScrollView;

class VipCreateDialogScrollRunnable implements Runnable {
    final VipCreateDialogPasswordToggleListener passwordToggleListener;

    VipCreateDialogScrollRunnable(VipCreateDialogPasswordToggleListener vipCreateDialogPasswordToggleListener) {
        this.passwordToggleListener = vipCreateDialogPasswordToggleListener;
    }

    @Override
    public void run() {
        this.passwordToggleListener.dialog.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
