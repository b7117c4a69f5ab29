/*
 * Generates new open-box and sale-return passwords through the preference manager and shows them
 * in the two input fields.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import com.ixsalia.util.IxsaliaPreferenceManager;

class GeneratePasswordClickListener implements View.OnClickListener {
  final AuthPasswordSetting authPasswordSetting;

  GeneratePasswordClickListener(final AuthPasswordSetting authPasswordSetting) {
    this.authPasswordSetting = authPasswordSetting;
  }

  @Override
  public void onClick(View v) {
    final IxsaliaPreferenceManager pre = new IxsaliaPreferenceManager(authPasswordSetting);
    // Generation runs first so that the getters read the new values; the manager is closed after
    // both fields are filled.
    pre.generateAuthPasswords();
    authPasswordSetting.etOpenBoxPwd.setText(pre.getOpenBoxPassword());
    authPasswordSetting.etSaleReturnPwd.setText(pre.getSaleReturnPassword());
    pre.close();
  }
}
