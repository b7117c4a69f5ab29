/*
 * Starts the specific pay-type picker for WeChat with isAlipay false. Request code 2 keeps its
 * result apart from the Alipay request's code 1.
 */
package com.ixsalia.tableorder.pos;

import android.content.Intent;
import android.view.View;

class WechatTypeClickListener implements View.OnClickListener {
  WechatTypeClickListener(final PayTypeSetting payTypeSetting) {
    outer = payTypeSetting;
  }

  final PayTypeSetting outer;

  @Override
  public void onClick(View v) {
    final Intent intent = new Intent(outer, PayTypeSelectSpecific.class);
    // The wecharType view's tag must hold an Integer for this cast.
    intent.putExtra("code", (int) outer.wecharType.getTag());
    intent.putExtra("isAlipay", false);
    outer.startActivityForResult(intent, 2);
  }
}
