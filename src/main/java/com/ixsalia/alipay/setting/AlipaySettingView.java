/*
 * Widget callbacks for the payment-option screen, covering three pay modes and three coupon
 * toggles. The activities and AlipaySettingPresenter both implement it.
 */
package com.ixsalia.alipay.setting;

public abstract interface AlipaySettingView
{
  public abstract void setAccount(boolean selected);
  
  public abstract void setAlipayBarCode(boolean selected);
  
  public abstract void setAlipayQRCode(boolean selected);
  
  public abstract void setDPCoupons(boolean selected);
  
  public abstract void setDZDPCoupons(boolean selected);
  
  public abstract void setMeiTuanCoupons(boolean selected);
}
