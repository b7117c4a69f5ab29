/*
 * Handles a click in the pay-type picker. When the account is already bound, the clicked view is
 * selected. Otherwise an owner account gets the Alipay or WeChat binding help screen, and any
 * other account gets a no-permission toast.
 */
package com.ixsalia.tableorder.pos;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PayTypeSelectClickListener implements View.OnClickListener {
  PayTypeSelectClickListener(final PayTypeSelectSpecific selectSpecific) {
    outer = selectSpecific;
  }

  final PayTypeSelectSpecific outer;

  @Override
  public void onClick(View v) {
    if (outer.isBinding) {
      outer.setSelected(v);
    } else {
      if (outer.isBoss) {
        // isAlipay picks which of the two help activities opens.
        final Class<?> cls = outer.isAlipay ? BindingAlipayHelp.class : BindingWechatHelp.class;
        final Intent intent = new Intent(outer, cls);
        outer.startActivity(intent);
      } else {
        Toast.makeText(outer, "非老板账号，无权限！", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
