/*
 * Passes the position picked in the brand dialog to the presenter, reaching it through the click
 * listener's activity reference, with no range check here.
 */
package com.ixsalia.print.type.net;

import com.ixsalia.ui.dialog.ChoiceDialog;

class BrandSelectListener implements ChoiceDialog.ChoiceListener {
    final BrandClickListener brandClickListener;

    BrandSelectListener(BrandClickListener brandClickListener) {
        this.brandClickListener = brandClickListener;
    }

    @Override
    public void onChoice(int position) {
        brandClickListener.activity.presenter.selectBrand(position);
    }
}
