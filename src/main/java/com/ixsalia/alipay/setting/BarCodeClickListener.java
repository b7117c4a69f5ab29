/*
 * Handles a tap on the barcode tile: animates the switch away from whichever option's note is
 * showing, then tells the presenter that barcode is selected, which updates the marks and notes.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

class BarCodeClickListener
  implements View.OnClickListener
{
  final OtherPaySettingActivity activity;
  
  BarCodeClickListener(OtherPaySettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // A visible note marks the previously selected option, so the animations
    // run only when switching away from it.
    if (activity.contentContainer.tv_qrcode_note.getView().getVisibility() == View.VISIBLE)
    {
      activity.hideViewFromRight(activity.contentContainer.tv_qrcode_note.getView());
      activity.moveRight(activity.contentContainer.layout_alipay_qrcode.getView());
      activity.showView(activity.contentContainer.tv_barcode_note.getView());
    }
    if (activity.contentContainer.tv_account_note.getView().getVisibility() == View.VISIBLE)
    {
      // Coming from the account option, both the QR and account tiles slide right.
      activity.hideViewFromRight(activity.contentContainer.tv_account_note.getView());
      activity.moveRight(activity.contentContainer.layout_alipay_qrcode.getView());
      activity.moveRight(activity.contentContainer.layout_alipay_account.getView());
      activity.showView(activity.contentContainer.tv_barcode_note.getView());
    }
    // This call must come last, because the presenter callbacks hide the other notes and the
    // visibility checks above would no longer see the previous choice.
    activity.presenter.setAlipayBarCode(true);
  }
}
