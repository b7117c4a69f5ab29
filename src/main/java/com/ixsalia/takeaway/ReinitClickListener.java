/*
 * On click, reinitializes the ServiceInitializer singleton with the application context, then
 * refreshes the takeaway screen.
 */
package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.util.ServiceInitializer;

class ReinitClickListener implements View.OnClickListener {
  final AbstractPosMainTakeOut mainTakeOut;

  ReinitClickListener(AbstractPosMainTakeOut mainTakeOut) {
    this.mainTakeOut = mainTakeOut;
  }

  @Override
  public void onClick(View v) {
    ServiceInitializer.getInstance().initialize(mainTakeOut.getApplicationContext());
    mainTakeOut.refresh();
  }
}
