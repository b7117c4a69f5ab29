/*
 * Turns a ChoiceDialog row into a binding type on the fragment's presenter.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

class BindingTypeSelectListener implements ChoiceDialog.ChoiceListener {
    final WeshopBindingFragment fragment;

    BindingTypeSelectListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(int position) {
        // Row 0 sets binding type 1 and row 1 sets type 2; any other position matches no case and
        // changes nothing.
        switch (position) {
            case 0:
                fragment.presenter.setBindingType(1);
                break;
            case 1:
                fragment.presenter.setBindingType(2);
                break;
        }
    }
}
