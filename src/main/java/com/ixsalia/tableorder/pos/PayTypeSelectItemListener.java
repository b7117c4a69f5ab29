/*
 * Passes a click on a pay-type option to the picker's setSelected, along with the clicked view.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class PayTypeSelectItemListener implements View.OnClickListener {

  PayTypeSelectItemListener(final PayTypeSelectSpecific selectSpecific) {
    outer = selectSpecific;
  }

  final PayTypeSelectSpecific outer;

  @Override
  public void onClick(View v) {
    outer.setSelected(v);
  }
}
