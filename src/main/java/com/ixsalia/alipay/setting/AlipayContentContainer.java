package com.ixsalia.alipay.setting;

import android.widget.RelativeLayout;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.BaseViewHolder2;

public class AlipayContentContainer
  extends BaseViewHolder2<RelativeLayout>
{
  /**
   * AlipaySettingActivity passes this layout to setContentView, so it must contain the ids used
   * below.
   */
  public static final int LAYOUT = R.layout.pos_alipay_setting_activity;
  public AlipayCheckboxItemContainer layout_alipay_qrcode;
  
  public AlipayContentContainer(int id)
  {
    super(id);
    AlipayCheckboxItemContainer qrcodeItem = new AlipayCheckboxItemContainer(R.id.layout_alipay_qrcode);
    layout_alipay_qrcode = qrcodeItem;
  }
}
