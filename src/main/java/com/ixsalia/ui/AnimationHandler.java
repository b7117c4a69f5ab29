/*
 * Animates a money amount on the MagicTextView and forwards scroll requests to it, reading and
 * writing the view's fields directly. Message 1 shows the current value and steps it toward the
 * goal, re-posting itself every 40 ms through the view's mHandler. Message 2 passes arg1 to
 * doScroll.
 */
package com.ixsalia.ui;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

class AnimationHandler extends Handler {
    final MagicTextView magicTextView;

    AnimationHandler(MagicTextView magicTextView) {
        this.magicTextView = magicTextView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Stepping stops once the scaled current value reaches the goal's magnitude or the
                // step is not positive; the final text is then the exact goal, so overshoot is
                // never shown. Example with rate 1, mRate 10 and goal 25: the view shows 0, 10,
                // 20, then 30 fails the test and 25 is shown.
                if (Math.abs(magicTextView.mCurValue * magicTextView.rate) < Math.abs(magicTextView.mGalValue)
                        && magicTextView.mRate > 0) {
                    magicTextView.refreshing = true;
                    magicTextView.setText(RootApplication.getMoneySymbol() + magicTextView.fnum.format(magicTextView.mCurValue));
                    magicTextView.mCurValue += magicTextView.mRate * magicTextView.rate;
                    magicTextView.mHandler.sendEmptyMessageDelayed(1, 40);
                } else {
                    magicTextView.refreshing = false;
                    magicTextView.setText(RootApplication.getMoneySymbol() + ToastUtil.formatAmount(magicTextView.fnum.format(magicTextView.mGalValue)));
                }
                break;
            case 2:
                magicTextView.doScroll(msg.arg1);
                break;
        }
    }
}
