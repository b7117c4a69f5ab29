package com.ixsalia.member.payment;

/**
 * The pay type that a member top-up or a new member's first charge is paid with. It starts at
 * cash (pay type 10001, paid at the counter) until another one is chosen.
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
}
