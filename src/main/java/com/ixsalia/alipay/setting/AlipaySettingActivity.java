/*
 * Shows an Alipay setting screen with a custom title bar and one checkbox tile. The activity
 * builds its view holders and presenter at construction and binds the holders to real views in
 * onCreate. It then lets AlipaySettingPresenter load the stored coupon flags and report them back
 * through the AlipaySettingView methods this class implements.
 */
package com.ixsalia.alipay.setting;

import android.view.Window;
import android.os.Bundle;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.IdViewHolder;

public class AlipaySettingActivity
  extends AbstractActivity
  implements AlipaySettingView
{
  private AlipayContentContainer contentContainer;
  private AlipaySettingPresenter presenter;
  
  public AlipaySettingActivity()
  {
    contentContainer = new AlipayContentContainer(R.id.linerlayout_alipay_content);
    // The activity serves both as the Context for preference access and as the view the presenter
    // calls back.
    presenter = new AlipaySettingPresenter(this, this);
  }
  
  private void initViews()
  {
    contentContainer.layout_alipay_qrcode.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle);
    bindView(contentContainer.layout_alipay_qrcode.bottomText, getString(R.string.pos_pay_type_alipay_barcode));
  }
  
  private void setListeners() {}
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // The custom title must be requested before setContentView, and setFeatureInt then supplies
    // the title layout.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(AlipayContentContainer.LAYOUT);
    getWindow().setFeatureInt(7, R.layout.pos_title);
    setTitleTextViewHideRightView(R.string.mainmenu_alipay_setting);
    // The root holder must be bound before initViews, which reads views through the holders, and
    // before initData, whose callbacks target this view.
    IdViewHolder container = contentContainer;
    container.init(findViewById(container.getId()));
    initViews();
    setListeners();
    presenter.initData();
  }
  
  public void save() {}
  
  @Override
  public void setAccount(boolean selected) {}
  
  @Override
  public void setAlipayBarCode(boolean selected) {}
  
  @Override
  public void setAlipayQRCode(boolean selected) {}
  
  @Override
  public void setDPCoupons(boolean selected) {}
  
  @Override
  public void setDZDPCoupons(boolean selected) {}
  
  @Override
  public void setMeiTuanCoupons(boolean selected) {}
}
