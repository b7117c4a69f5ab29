package com.ixsalia.tableorder.pos.hold;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;

/**
 * Asks for the number a cart is held under: a table number for eat-in, or, with the take-out box
 * checked, the take-out order number. Confirming calls back onCreateOrder; a number
 * already held is refused. The cancel button calls back onCancel.
 */
public class HoldTableDialog extends LayoutDialog {

    public interface Callback {
        void onCreateOrder(String table, boolean eatIn, String takeOutOrderId);

        void onCancel();

        /** The confirm button's call: a take-out (pack) order is held under its number as the take-out order id. */
        default void onConfirm(String num, boolean isPack, String tableNumber) {
            onCreateOrder(num, !isPack, isPack ? num : null);
        }
    }

    /** Select mode: the dialog picks a table number for an order that is held already. */
    public interface OnSelectListener {
        void onSelect(String content, boolean isDelivery, String ygb);

        void onCancel();
    }

    private final java.util.ArrayList<OnSelectListener> selectListeners = new java.util.ArrayList<>();

    Callback callback;
    final EditText number;
    final CheckBox pack_check;
    /** The table number is typed in the hold number's field. */
    final EditText tableNumberInput;
    String tableNumber;
    /** The number and pack state the dialog opened with (null and false for a new hold). */
    String originalNumber;
    boolean isPack;
    /** Whether a number already held may be shared by a further order; no setting turns it on. */
    boolean allowShareTable;

    public HoldTableDialog(android.content.Context activity) {
        super(activity, R.layout.pos_dialog_hold_table);
        number = mView.findViewById(R.id.hold_number_input);
        pack_check = mView.findViewById(R.id.hold_pack_check);
        tableNumberInput = number;
        mView.findViewById(R.id.hold_cancel_button).setOnClickListener(new CancelClickListener(this));
        // Touching outside cancels the dialog like the cancel button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        mView.findViewById(R.id.hold_confirm_button).setOnClickListener(new ConfirmClickListener(this));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Turns on select mode: confirming hands the number to the listeners instead of holding a cart. */
    public void addOnSelectListener(OnSelectListener listener) {
        selectListeners.add(listener);
        callback = new Callback() {
            @Override
            public void onCreateOrder(String table, boolean eatIn, String takeOutOrderId) {
            }

            @Override
            public void onConfirm(String num, boolean isPack, String tableNumber) {
                for (OnSelectListener l : selectListeners) {
                    l.onSelect(num, isPack, tableNumber);
                }
            }

            @Override
            public void onCancel() {
                for (OnSelectListener l : selectListeners) {
                    l.onCancel();
                }
            }
        };
    }

    public void setFirstTableNumberEnabled(boolean enabled) {
        number.setEnabled(enabled);
    }

    /** Forgets the number the dialog was opened with. */
    public void clear() {
        originalNumber = null;
        isPack = false;
        tableNumber = null;
        number.setText("");
        pack_check.setChecked(false);
    }

    /** The number the order is held under now; confirming it unchanged changes nothing. */
    public void setTableNumber(String tableNumber) {
        originalNumber = tableNumber;
        number.setText(tableNumber);
    }

    public void setDelivery(boolean delivery) {
        isPack = delivery;
        pack_check.setChecked(delivery);
    }

    @Override
    public void show() {
        // A new hold starts empty; a held order's number (setTableNumber) is kept.
        if (originalNumber == null) {
            number.setText("");
            pack_check.setChecked(false);
        }
        super.show();
    }
}
