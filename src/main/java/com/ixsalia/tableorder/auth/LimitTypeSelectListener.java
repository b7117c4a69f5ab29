/*
 * Applies a choice from the limit type dialog: it relabels the amount row, shows the percent sign
 * only for discount, resets the amount, updates the type button and closes the dialog.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 应用 折扣/抹零 限额类型的选择事件
 */
class LimitTypeSelectListener implements SelectDialog.OnSelectListener<String> {
    private final PrivilegeLimitActivity activity;

    LimitTypeSelectListener(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(SelectDialog selectDialog, int positon, String t) {
        short limitType;

        // Only the miss_small name maps to type 0; any other text, including the discount name, is
        // treated as type 1.
        if (t.equals(activity.getString(R.string.pos_privilege_limit_type_miss_small))) {
            limitType = 0;
            ((TextView) activity.mLimitAmount.findViewById(R.id.textView)).setText(activity.getString(R.string.pos_privilege_upper_amount_limit));
            activity.mLimitAmount.findViewById(R.id.percentSign).setVisibility(View.GONE);

            ((EditText) activity.mLimitAmount.findViewById(R.id.editor)).setText(activity.privilegeAmountByType(0, limitType));
        } else {
            // For discount the amount restarts at 100, for example "100.00" when
            // privilegeAmountByType uses two decimals; the branch above restarts at 0. Any typed
            // amount is discarded either way.
            limitType = 1;
            ((TextView) activity.mLimitAmount.findViewById(R.id.textView)).setText(activity.getString(R.string.pos_privilege_lower_discount_limit));
            activity.mLimitAmount.findViewById(R.id.percentSign).setVisibility(View.VISIBLE);
            ((EditText) activity.mLimitAmount.findViewById(R.id.editor)).setText(activity.privilegeAmountByType(100, limitType));

        }
        ((Button) activity.mLimitType.findViewById(R.id.type)).setText(activity.limitTypeToString(limitType));
        activity.mLimitAmount.findViewById(R.id.editor).clearFocus();

        // Recording the position keeps the dialog's selection in step with the button text, which
        // getLimitType later reads back.
        activity.limitTypeSelectDialog.selectPosition(positon);
        activity.limitTypeSelectDialog.dismiss();
    }
}
