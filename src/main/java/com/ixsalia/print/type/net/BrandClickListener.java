/*
 * Opens a single-choice dialog listing the brand names that the activity built. The dialog
 * preselects the presenter's current brand index, and the chosen position goes back to the
 * presenter through BrandSelectListener.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

import java.util.ArrayList;

class BrandClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity activity;
    final ArrayList brands;

    BrandClickListener(ChangeNetPrinterIpActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.brands = arrayList;
    }

    @Override
    public void onClick(View v) {
        // The raw list is copied into a String array for the dialog, so every element must be a
        // String.
        ChoiceDialog choiceDialog = new ChoiceDialog(activity.getActivity(), (String[]) brands.toArray(new String[0]), new BrandSelectListener(this));
        choiceDialog.setSelect(activity.presenter.getBrands().getSelectedIndex());
        choiceDialog.show();
    }
}
