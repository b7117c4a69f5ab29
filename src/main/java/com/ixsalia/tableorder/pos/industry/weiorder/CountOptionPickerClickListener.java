/*
 * Opens a choice dialog offering the fixed counts 20, 40 and 60.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class CountOptionPickerClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    CountOptionPickerClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String[] options = new String[] {"20","40","60"};
            // The same array goes to CountOptionSelectListener, so the position it receives maps
            // back to this text.
            ChoiceDialog dialog = new ChoiceDialog(fragment.getActivity(), options, new CountOptionSelectListener(this, options));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
