/*
 * Starts the specific pay-type picker for Alipay when clicked and waits for its result under
 * request code 1.
 */
package com.ixsalia.tableorder.pos;

import android.content.Intent;
import android.view.View;

class AlipayTypeClickListener implements View.OnClickListener {

  AlipayTypeClickListener(final PayTypeSetting payTypeSetting) {
    outer = payTypeSetting;
  }

  final PayTypeSetting outer;

  @Override
  public void onClick(View v) {
    final Intent intent = new Intent(outer, PayTypeSelectSpecific.class);
    // The alipayType view's tag must hold an Integer, or this unboxing cast fails.
    intent.putExtra("code", (int) outer.alipayType.getTag());
    intent.putExtra("isAlipay", true);
    outer.startActivityForResult(intent, 1);
  }
}
