package com.ixsalia.member.payment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixsalia.entity.AccountItem;
import com.ixsalia.models.AccountTable;
import com.ixsalia.vip.R;

/**
 * The pay type that a member top-up or a new member's first charge is paid with. It starts at
 * cash (pay type 10001, paid at the counter) until another one is chosen from the shop's enabled
 * pay types (showPayTypes).
 */
public class PaymentTypeManager {
    public static final long CASH = 10001;

    public PayType currentPayType = new PayType(CASH, 0, false);

    /** One pay type: its id, the method it is paid by (a QR method, 0 at the counter) and whether no payment is taken. */
    public static class PayType {
        public long payTypeID;
        public long payMethod;
        public boolean noPaymentNeeded;

        public PayType(long payTypeID, long payMethod, boolean noPaymentNeeded) {
            this.payTypeID = payTypeID;
            this.payMethod = payMethod;
            this.noPaymentNeeded = noPaymentNeeded;
        }
    }

    /** Told the text resource the submit button shows for the chosen pay type. */
    public interface ButtonTextListener {
        void setButtonText(int resId);
    }

    /**
     * Lists the shop's enabled pay types (the accounts table, as the settlement does) as buttons
     * in container, but the member's own balance; a click chooses that pay type and tells listener
     * the submit text: a QR code for Alipay and WeChat, else submitText.
     */
    public void showPayTypes(Context context, ViewGroup container, ButtonTextListener listener, int submitText) {
        AccountTable table = new AccountTable(context);
        try {
            for (AccountItem item : table.getAccountsWithTextColor(true, false)) {
                if (!item.isEnabled() || item.payTypeId == AccountItem.MEMBER) {
                    continue;
                }
                Button button = new Button(context);
                button.setText(item.name);
                button.setOnClickListener(v -> {
                    boolean qrCode = item.payTypeId == AccountItem.ALIPAY || item.payTypeId == AccountItem.WECHAT;
                    currentPayType = new PayType(item.payTypeId, item.payTypeId == AccountItem.WECHAT ? 8 : 0, false);
                    listener.setButtonText(qrCode ? R.string.member_pay_by_qr_code : submitText);
                });
                container.addView(button);
            }
        } finally {
            table.close();
        }
    }
}
