/*
 * Click handler that lists the two binding types in a ChoiceDialog; the choice is applied by
 * WeiOrderBindTypeListener, which reaches the fragment through this listener's fragment field.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

class BindTypeClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;

    BindTypeClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Item order counts: index 0 becomes binding type 1 and index 1 becomes binding type 2.
        String[] items = new String[]{
                fragment.getString(R.string.pos_wechat_set_bind_us_public),
                fragment.getString(R.string.pos_wechat_set_bind_us_private),
        };
        new ChoiceDialog(fragment.getActivity(), items, new WeiOrderBindTypeListener(this)).show();
    }

}
