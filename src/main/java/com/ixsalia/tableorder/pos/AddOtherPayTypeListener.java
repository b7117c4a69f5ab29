/*
 * Opens the shared pay-type dialog in add mode when clicked: id 0, no name, and the other-list
 * adapter's clearHint flag.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class AddOtherPayTypeListener implements View.OnClickListener {

  AddOtherPayTypeListener(final PayTypeSetting payTypeSetting) {
    outer = payTypeSetting;
  }

  final PayTypeSetting outer;

  @Override
  public void onClick(final View v) {
    outer.payTypeCustomDialog.showForEdit(0, null, outer.otherAdapter.clearHint);
  }
}
