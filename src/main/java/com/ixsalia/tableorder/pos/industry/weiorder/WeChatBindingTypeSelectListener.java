/*
 * Converts the zero-based position picked in the binding type dialog into the presenter's binding
 * type. Position 0 sets type 1 and position 1 sets type 2.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

class WeChatBindingTypeSelectListener implements ChoiceDialog.ChoiceListener {
    final WeChatWeshopBindingActivity activity;

    WeChatBindingTypeSelectListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        // Other positions match no case and leave the binding type unchanged.
        switch (position) {
            case 0:
                activity.presenter.setBindingType(1);
                break;
            case 1:
                activity.presenter.setBindingType(2);
                break;
        }
    }
}
