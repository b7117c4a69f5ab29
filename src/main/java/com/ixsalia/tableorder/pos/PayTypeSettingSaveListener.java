/*
 * Saves the pay-type settings only when isChanged reports edits, then closes the screen either
 * way.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class PayTypeSettingSaveListener implements View.OnClickListener {

  PayTypeSettingSaveListener(final PayTypeSetting payTypeSetting) {
    outer = payTypeSetting;
  }

  final PayTypeSetting outer;

  @Override
  public void onClick(View v) {
    if (outer.isChanged()) {
      outer.save();
    }
    PayTypeSetting.finish(outer);
  }
}
