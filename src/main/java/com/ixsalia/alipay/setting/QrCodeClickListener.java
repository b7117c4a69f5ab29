/*
 * Handles a tap on the QR tile: animates away from the previously noted option, then tells the
 * presenter that QR is selected.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

class QrCodeClickListener
  implements View.OnClickListener
{
  final OtherPaySettingActivity activity;
  
  QrCodeClickListener(OtherPaySettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // A visible note marks the previously selected option.
    if (activity.contentContainer.tv_barcode_note.getView().getVisibility() == View.VISIBLE)
    {
      // From barcode, the QR tile slides left and its note enters from the right. From account,
      // the account tile slides right instead.
      activity.hideView(activity.contentContainer.tv_barcode_note.getView());
      activity.moveLeft(activity.contentContainer.layout_alipay_qrcode.getView());
      activity.showViewFromRight(activity.contentContainer.tv_qrcode_note.getView());
    }
    if (activity.contentContainer.tv_account_note.getView().getVisibility() == View.VISIBLE)
    {
      activity.hideViewFromRight(activity.contentContainer.tv_account_note.getView());
      activity.moveRight(activity.contentContainer.layout_alipay_account.getView());
      activity.showView(activity.contentContainer.tv_qrcode_note.getView());
    }
    // Called after the checks so they still see the old notes; the presenter then hides them.
    activity.presenter.setAlipayQRCode(true);
  }
}
