/*
 * Saves the password settings and confirms success with a toast.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class SavePasswordClickListener implements View.OnClickListener {
  final AuthPasswordSetting authPasswordSetting;

  SavePasswordClickListener(AuthPasswordSetting authPasswordSetting) {
    this.authPasswordSetting = authPasswordSetting;
  }

  @Override
  public void onClick(View v) {
    authPasswordSetting.save();
    // Success is judged only by saveErrorMessage being empty after save; a non-empty or null
    // message shows no toast here.
    if ("".equals(authPasswordSetting.saveErrorMessage)) {
      Toast.makeText(authPasswordSetting, authPasswordSetting.getString(R.string.successfully_saved),
          Toast.LENGTH_SHORT).show();
    }
  }
}
