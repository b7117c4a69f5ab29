/*
 * Runs the keypad's UI updates from messages posted by its background work. The message code
 * selects the action: refresh the items, show a toast, fill in a group-verification card, or close
 * the waiting dialog.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class NumberKeypadHandler extends Handler {

    final NumberKeypad keypad;

    NumberKeypadHandler(NumberKeypad keypad) {
        super();
        this.keypad = keypad;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // 1 refreshes the item list; 11 shows a message, refreshes and closes the keypad once
            // nothing is pending.
            case 1:
                keypad.refreshItems();
                break;
            case 11:
                ToastUtil.showToastText(msg.obj + "");
                keypad.refreshItems();
                // The keypad closes itself only when the refresh leaves no pending items.
                if (keypad.pendingItems.isEmpty()) {
                    keypad.cancel();
                }
                break;
            // 231 carries a VerificationInfo and switches the keypad from input to the
            // verification card.
            case 231:

                NumberKeypad.VerificationInfo verificationInfo = (NumberKeypad.VerificationInfo) msg.obj;
                keypad.nameView.setText(verificationInfo.name);

                // 最大可用数量，数字标红
                String number = verificationInfo.maxCount + "";
                final String tips = keypad.mActivity.getString(R.string.pos_paytype_group_verification_maxcount, number);
                // The red span covers the first place in the formatted tip where the max-count
                // text appears.
                final int startIndex = tips.indexOf(number);
                final SpannableString s = new SpannableString(tips);
                s.setSpan(new ForegroundColorSpan(keypad.mActivity.getResources().getColor(R.color.pos_text_red)), startIndex, startIndex + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                keypad.maxCountView.setText(s);

                // 数量
                int cnt = (int) (keypad.totalAmount / verificationInfo.faceValue);
                if (cnt < verificationInfo.minCount){
                    cnt = verificationInfo.minCount;
                }else if (cnt > verificationInfo.maxCount){
                    cnt = verificationInfo.maxCount;
                }
                keypad.countView.setText(String.valueOf(cnt));

                keypad.titleView.setText(verificationInfo.title);

                // 面值
                final String faceValue = RootApplication.getMoneySymbol() + ToastUtil.formatAmount(verificationInfo.faceValue, true, true);
                // The view's tag holds its label, so text is reset to the label and then the value
                // is appended; repeated messages do not pile up.
                keypad.faceValueView.setText(String.valueOf(keypad.faceValueView.getTag()));
                keypad.faceValueView.append(faceValue);

                // 日期
                keypad.dateView.setText(String.valueOf(keypad.dateView.getTag()));
                keypad.dateView.append(verificationInfo.date);

                // The info is kept on the layout's tag so later code can read the shown
                // verification.
                keypad.verificationLayout.setTag(verificationInfo);
                keypad.verificationLayout.setVisibility(View.VISIBLE);
                keypad.inputLayout.setVisibility(View.GONE);
                keypad.emptyLayout.setVisibility(View.GONE);
                break;
            // 21 closes the waiting dialog; 99 only shows the message text.
            case 21:
                keypad.waitingDialog.cancel();
                break;
            case 99:
                ToastUtil.showToastText(msg.obj + "");
                break;

        }
    }
}
