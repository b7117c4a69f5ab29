/*
 * Tracks the choices on the payment-option screen and connects them to stored preferences.
 * initData loads the three coupon flags, keeps a copy as a baseline and pushes them to mView. Each
 * setter updates its field and mirrors the change to mView. isChange compares the current fields
 * with the baselines, and save writes the coupon flags back.
 */
package com.ixsalia.alipay.setting;

import android.content.Context;

import com.ixsalia.util.IxsaliaPreferenceManager;

public class AlipaySettingPresenter
  implements AlipaySettingView
{
  private boolean accountSelected;
  private boolean barCodeSelected;
  public boolean dpCouponsEnabled;
  public boolean dzdpCouponsEnabled;
  // Values loaded in initData, compared against in isChange
  private boolean initialAccountSelected;
  private boolean initialBarCodeSelected;
  private boolean initialDpCoupons;
  private boolean initialDzdpCoupons;
  private boolean initialMeiTuanCoupons;
  private boolean initialQrCodeSelected;
  private Context mContext;
  private AlipaySettingView mView;
  public boolean meiTuanCouponsEnabled;
  private boolean qrCodeSelected;
  
  /**
   * The activities pass themselves for both arguments, and the context is only used to open
   * IxsaliaPreferenceManager.
   */
  public AlipaySettingPresenter(Context context, AlipaySettingView view)
  {
    mContext = context;
    mView = view;
  }
  
  /**
   * Only the coupon flags are read here. The barcode, QR and account baselines keep their default
   * false, so picking any of those modes makes isChange true.
   */
  public void initData()
  {
    IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(mContext);
    meiTuanCouponsEnabled = preferences.isMeiTuanCouponsEnabled();
    dzdpCouponsEnabled = preferences.isDzdpCouponsEnabled();
    dpCouponsEnabled = preferences.isDpCouponsEnabled();
    initialMeiTuanCoupons = preferences.isMeiTuanCouponsEnabled();
    initialDzdpCoupons = preferences.isDzdpCouponsEnabled();
    initialDpCoupons = preferences.isDpCouponsEnabled();
    mView.setMeiTuanCoupons(preferences.isMeiTuanCouponsEnabled());
    mView.setDZDPCoupons(preferences.isDzdpCouponsEnabled());
    mView.setDPCoupons(preferences.isDpCouponsEnabled());
    preferences.close();
  }
  
  /**
   * Returns true at the first field that differs from its baseline. Example: MeiTuan stored as
   * true and then unchecked gives meiTuanCouponsEnabled false against initialMeiTuanCoupons true,
   * so the result is true.
   */
  public boolean isChange()
  {
    if (barCodeSelected != initialBarCodeSelected) {
      return true;
    }
    if (qrCodeSelected != initialQrCodeSelected) {
      return true;
    }
    if (accountSelected != initialAccountSelected) {
      return true;
    }
    if (meiTuanCouponsEnabled != initialMeiTuanCoupons) {
      return true;
    }
    if (dzdpCouponsEnabled != initialDzdpCoupons) {
      return true;
    }
    return dpCouponsEnabled != initialDpCoupons;
  }
  
  /**
   * Writes only the three coupon flags and leaves the baselines as they were, so isChange still
   * reports the same difference afterwards.
   */
  public void save()
  {
    IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(mContext);
    preferences.setDpCouponsEnabled(dpCouponsEnabled);
    preferences.setDzdpCouponsEnabled(dzdpCouponsEnabled);
    preferences.setMeiTuanCouponsEnabled(meiTuanCouponsEnabled);
    preferences.close();
  }
  
  /**
   * The three pay modes exclude each other: every mode setter clears the other two fields and
   * tells the view to unmark them before marking its own choice.
   */
  @Override
  public void setAccount(boolean selected)
  {
    barCodeSelected = false;
    qrCodeSelected = false;
    accountSelected = selected;
    mView.setAlipayBarCode(false);
    mView.setAlipayQRCode(false);
    mView.setAccount(selected);
  }
  
  @Override
  public void setAlipayBarCode(boolean selected)
  {
    barCodeSelected = selected;
    qrCodeSelected = false;
    accountSelected = false;
    mView.setAlipayBarCode(selected);
    mView.setAlipayQRCode(false);
    mView.setAccount(false);
  }
  
  @Override
  public void setAlipayQRCode(boolean selected)
  {
    barCodeSelected = false;
    qrCodeSelected = selected;
    accountSelected = false;
    mView.setAlipayBarCode(false);
    mView.setAlipayQRCode(selected);
    mView.setAccount(false);
  }
  
  /**
   * Coupon toggles are independent of one another and of the pay mode.
   */
  @Override
  public void setDPCoupons(boolean enabled)
  {
    dpCouponsEnabled = enabled;
    mView.setDPCoupons(enabled);
  }
  
  @Override
  public void setDZDPCoupons(boolean enabled)
  {
    dzdpCouponsEnabled = enabled;
    mView.setDZDPCoupons(enabled);
  }
  
  @Override
  public void setMeiTuanCoupons(boolean enabled)
  {
    meiTuanCouponsEnabled = enabled;
    mView.setMeiTuanCoupons(enabled);
  }
}
