/*
 * Applies worker-thread results to the BindingAlipay views on the handler's thread, keyed by
 * message code.
 */
package com.ixsalia.wallet;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class BindingAlipayHandler extends Handler{
    final BindingAlipay bindingAlipay;

    BindingAlipayHandler(BindingAlipay bindingAlipay) {
        this.bindingAlipay = bindingAlipay;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                bindingAlipay.binding_l.setVisibility(View.VISIBLE);
                // Slides the binding panel in from the right: it starts one screen width away, for
                // example 1080 px on a display 1080 pixels wide, and moves to 0 over 300 ms.
                Animation animationIn1 = new TranslateAnimation(bindingAlipay.getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
                animationIn1.setDuration(300);
                bindingAlipay.binding_l.startAnimation(animationIn1);
                break;
            case -1:
                // msg.obj carries the error text; the string concatenation turns a null into the
                // text null.
                bindingAlipay.validateFail.setText(""+msg.obj);
                bindingAlipay.validateIcon.setVisibility(View.GONE);
                bindingAlipay.validateText.setText(R.string.pos_wallet_reflect_verification);
                break;
            case 2:
                bindingAlipay.finish();
                break;
            case -2:
                bindingAlipay.bindFail.setText(""+msg.obj);
                // Hides the spinner and shows the bind label again, so the busy check lets new
                // clicks through.
                bindingAlipay.bindIcon.setVisibility(View.GONE);
                bindingAlipay.bindText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
