/*
 * Handles a click by building a DateSetListener with the screen's current order date and a
 * DateSelectedListener to receive the choice.
 */
package com.ixsalia.takeaway;

import android.view.View;

class DateClickListener implements View.OnClickListener {
  final AbstractPosMainTakeOut mainTakeOut;

  DateClickListener(AbstractPosMainTakeOut mainTakeOut) {
    this.mainTakeOut = mainTakeOut;
  }

  @Override
  public void onClick(View v) {
    new DateSetListener(mainTakeOut, mainTakeOut.orderDate,
        new DateSelectedListener(this));
  }
}
