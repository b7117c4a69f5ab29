/*
 * Shows AuthSetting's save button on click and records that state in nBtSaveVisibility.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class ShowSaveClickListener implements View.OnClickListener {
  final AuthSetting authSetting;

  ShowSaveClickListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    authSetting.nBtSaveVisibility = View.VISIBLE;
    authSetting.btSave.setVisibility(authSetting.nBtSaveVisibility);
  }
}
