/*
 * Holds the root of the single-item Alipay setting screen together with one checkbox tile, the
 * QR-code item, which AlipaySettingActivity styles and captions.
 */
package com.ixsalia.alipay.setting;

import android.widget.RelativeLayout;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.IdViewHolder;

public class AlipayContentContainer
  extends IdViewHolder<RelativeLayout>
{
  public static final int LAYOUT = R.layout.pos_alipay_setting_activity;
  public AlipayCheckboxItemContainer layout_alipay_qrcode;
  
  public AlipayContentContainer(int id)
  {
    super(id);
    AlipayCheckboxItemContainer qrcodeItem = new AlipayCheckboxItemContainer(R.id.layout_alipay_qrcode);
    layout_alipay_qrcode = qrcodeItem;
  }
}
