package com.ixsalia.tableorder.pos.hold;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;

/**
 * Asks for the number a cart is held under: a table number for eat-in, or, with the take-out box
 * checked, the take-out order number. Confirming calls back onCreateOrder; the cancel button calls
 * back onCancel.
 */
public class HoldTableDialog extends LayoutDialog {

    public interface Callback {
        void onCreateOrder(String table, boolean eatIn, String takeOutOrderId);

        void onCancel();
    }

    Callback callback;
    final EditText number;
    final CheckBox pack_check;

    public HoldTableDialog(Activity activity) {
        super(activity, R.layout.pos_dialog_hold_table);
        number = mView.findViewById(R.id.hold_number_input);
        pack_check = mView.findViewById(R.id.hold_pack_check);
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
        mView.findViewById(R.id.hold_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    void confirm() {
        String num = number.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.pos_auth_name_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean takeOut = pack_check.isChecked();
        dismiss();
        if (callback != null) {
            callback.onCreateOrder(num, !takeOut, takeOut ? num : null);
        }
    }

    @Override
    public void show() {
        number.setText("");
        pack_check.setChecked(false);
        super.show();
    }
}
