package com.ixsalia.wallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ixsalia.util.ToastUtil;

/**
 * Answers of the withdrawal screen's threads: 3 the trade password is right (the withdrawal is
 * sent), -3 it is refused (the reason shows under the form), 1 the withdrawal is done, -1 it
 * failed, 2 the bound account was read again.
 */
class WithdrawalsHandler extends Handler {
    final Withdrawals withdrawals;

    WithdrawalsHandler(Withdrawals withdrawals) {
        super(Looper.getMainLooper());
        this.withdrawals = withdrawals;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                withdrawals.toWithdrawals();
                break;
            case -3:
                withdrawals.tvPassword.setText("");
                withdrawals.walletFail.setText(String.valueOf(msg.obj));
                showIdle();
                break;
            case 1:
                showIdle();
                ToastUtil.show(withdrawals, String.valueOf(msg.obj));
                withdrawals.finish();
                break;
            case -1:
                withdrawals.walletFail.setText(String.valueOf(msg.obj));
                showIdle();
                break;
            case 2:
                withdrawals.userName.setText(withdrawals.ixsaliaPreferenceManager.getWalletUserName());
                break;
            default:
                break;
        }
    }

    private void showIdle() {
        withdrawals.reflecting.setVisibility(View.GONE);
        withdrawals.reflectStand.setVisibility(View.VISIBLE);
    }
}
