/*
 * Selection dialog that lists the two limit types, with the current type preselected when the
 * dialog is built.
 */
package com.ixsalia.tableorder.auth;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.SelectDialog;

public class LimitTypeDialog extends SelectDialog<String> {
    String[] limitTypeNames = new String[2];
    private Activity activity;

    protected LimitTypeDialog(Activity context, @Nullable OnSelectListener<String> listener, int selectPosition) {
        super(context, listener);
        activity = context;
        // Index 0 holds the miss_small string and index 1 the discount string, matching the
        // limitType codes 0 and 1 used by PrivilegeLimitActivity and its adapter positions.
        limitTypeNames[1] = activity.getString(R.string.pos_privilege_limit_type_discount);
        limitTypeNames[0] = activity.getString(R.string.pos_privilege_limit_type_miss_small);
        selectPosition(selectPosition);
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new LimitTypeAdapter(this);
    }
}
