/*
 * Forwards a click on its view to the binding fragment's export handler, adding no logic of its
 * own.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;

    ExportClickListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onButtonExportClick();
    }
}
