/*
 * Runs the payment-option screen, where one of three pay modes is picked and three coupon types
 * are toggled. Tile clicks go to small listener classes that animate the tiles and then call the
 * presenter. The presenter mirrors the state back through the set* methods here, which only change
 * visibility. Leaving the screen goes through beforeQuit, which asks whether to save when the
 * presenter reports a change; QuitDialogListener then chooses between save-and-finish and finish.
 */
package com.ixsalia.alipay.setting;

import android.view.Window;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixsalia.payment.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.dialog.ConfirmDialog;

public class OtherPaySettingActivity
  extends AbstractActivity
  implements AlipaySettingView
{
  /**
   * These fields are package-visible so the separate listener classes can reach them.
   * clickListeners answers the quit dialog built in beforeQuit.
   */
  ConfirmDialog.ConfirmDialogListener clickListeners;
  OtherPaySettingLayout contentContainer;
  private ConfirmDialog databaseDialog;
  AlipaySettingPresenter presenter;
  /**
   * Attached to the right-hand title button in onCreate.
   */
  View.OnClickListener save_lsn;
  
  /**
   * The holders, presenter and listeners are created before any view exists and are bound to views
   * only in onCreate.
   */
  public OtherPaySettingActivity()
  {
    OtherPaySettingLayout layout = new OtherPaySettingLayout(R.id.linerlayout_alipay_content);
    contentContainer = layout;
    presenter = new AlipaySettingPresenter(this, this);
    clickListeners = new QuitDialogListener(this);
    save_lsn = new SaveClickListener(this);
  }
  
  /**
   * With no pending change the activity finishes at once. Otherwise a confirm dialog appears, and
   * closing is left to QuitDialogListener, which either saves then finishes or finishes without
   * saving.
   */
  private void beforeQuit()
  {
    if (presenter.isChange())
    {
      System.out.println("change");
      databaseDialog = new ConfirmDialog(this, 1, clickListeners);
      databaseDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
      databaseDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
      databaseDialog.setPositiveButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
      databaseDialog.setNegativeButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
      databaseDialog.show();
      return;
    }
    finish();
  }
  
  /**
   * Gives each of the six tiles its icon and caption. It reads views through the holders, so it
   * must run after init in onCreate.
   */
  private void initViews()
  {
    contentContainer.layout_alipay_barcode.topImage.getView().setImageResource(R.drawable.pos_pay_alipay_barcode);
    contentContainer.layout_alipay_qrcode.topImage.getView().setImageResource(R.drawable.pos_pay_alipay_qrcode);
    contentContainer.layout_alipay_account.topImage.getView().setImageResource(R.drawable.pos_pay_account);
    contentContainer.layout_alipay_meituan_coupons.topImage.getView().setImageResource(R.drawable.pos_pay_meituan);
    contentContainer.layout_alipay_dzdp_coupons.topImage.getView().setImageResource(R.drawable.pos_pay_dzdp);
    contentContainer.layout_alipay_dp_coupons.topImage.getView().setImageResource(R.drawable.pos_pay_dp);
    bindView(contentContainer.layout_alipay_barcode.bottomText, getString(R.string.pos_alipay_barcode_title));
    bindView(contentContainer.layout_alipay_qrcode.bottomText, getString(R.string.pos_alipay_qrcode_title));
    bindView(contentContainer.layout_alipay_account.bottomText, getString(R.string.pos_alipay_account_title));
    bindView(contentContainer.layout_alipay_meituan_coupons.bottomText, getString(R.string.pos_pay_type_alipay_meituan_coupons));
    bindView(contentContainer.layout_alipay_dzdp_coupons.bottomText, getString(R.string.pos_pay_type_alipay_dzdp_coupons));
    bindView(contentContainer.layout_alipay_dp_coupons.bottomText, getString(R.string.pos_pay_type_alipay_dp_coupons));
  }
  
  /**
   * Wires the scanner purchase button and each tile to its own listener class.
   */
  private void setListeners()
  {
    contentContainer.btn_buy_scanner.getView().setOnClickListener(new MallClickListener(this));
    contentContainer.layout_alipay_barcode.getView().setOnClickListener(new BarCodeClickListener(this));
    contentContainer.layout_alipay_qrcode.getView().setOnClickListener(new QrCodeClickListener(this));
    contentContainer.layout_alipay_account.getView().setOnClickListener(new AccountModeClickListener(this));
    contentContainer.layout_alipay_meituan_coupons.getView().setOnClickListener(new MeiTuanCouponsClickListener(this));
    contentContainer.layout_alipay_dzdp_coupons.getView().setOnClickListener(new DzdpCouponsClickListener(this));
    contentContainer.layout_alipay_dp_coupons.getView().setOnClickListener(new DpCouponsClickListener(this));
  }
  
  /**
   * Every close attempt is routed through beforeQuit so unsaved choices can be confirmed, and the
   * method always returns true.
   */
  @Override
  public boolean beforeCloseActivity()
  {
    beforeQuit();
    return true;
  }
  
  /**
   * These helpers only play an animation resource on the view. Visibility itself is set by the
   * set* methods, so a note being hidden becomes GONE only after the presenter call.
   */
  final void hideView(View view)
  {
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.call_send_view_exit));
  }
  
  final void hideViewFromRight(View view)
  {
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.call_send_view_right_exit));
  }
  
  final void moveLeft(View view)
  {
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.relativelayout_hide_animation));
  }
  
  final void moveRight(View view)
  {
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.relativelayout_show_animation));
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // The custom title must be requested before setContentView, and setFeatureInt then supplies
    // the title layout.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.pos_other_pay_setting_activity);
    getWindow().setFeatureInt(7, R.layout.pos_title);
    setTitleTextView(R.string.pos_pay_type);
    setTitleTextViewRight(R.string.auth_submitButton, save_lsn);
    // The root holder must be bound before initViews and setListeners reach the child holders.
    // presenter.initData runs last because its callbacks change those views.
    IdViewHolder container = contentContainer;
    container.init(findViewById(container.getId()));
    initViews();
    setListeners();
    presenter.initData();
  }
  
  public void save() {}
  
  /**
   * Called by the presenter and only updates widgets. Calling back into the presenter from here
   * would recurse.
   */
  @Override
  public void setAccount(boolean selected)
  {
    if (selected)
    {
      contentContainer.layout_alipay_account.selectedView.getView().setVisibility(View.VISIBLE);
      contentContainer.tv_account_note.getView().setVisibility(View.VISIBLE);
      return;
    }
    contentContainer.layout_alipay_account.selectedView.getView().setVisibility(View.GONE);
    contentContainer.tv_account_note.getView().setVisibility(View.GONE);
  }
  
  /**
   * The note's visibility doubles as the record of the current pay mode: the click listeners read
   * it to choose which switch animation to play.
   */
  @Override
  public void setAlipayBarCode(boolean selected)
  {
    if (selected)
    {
      contentContainer.layout_alipay_barcode.selectedView.getView().setVisibility(View.VISIBLE);
      contentContainer.tv_barcode_note.getView().setVisibility(View.VISIBLE);
      return;
    }
    contentContainer.layout_alipay_barcode.selectedView.getView().setVisibility(View.GONE);
    contentContainer.tv_barcode_note.getView().setVisibility(View.GONE);
  }
  
  @Override
  public void setAlipayQRCode(boolean selected)
  {
    if (selected)
    {
      contentContainer.layout_alipay_qrcode.selectedView.getView().setVisibility(View.VISIBLE);
      contentContainer.tv_qrcode_note.getView().setVisibility(View.VISIBLE);
      return;
    }
    contentContainer.layout_alipay_qrcode.selectedView.getView().setVisibility(View.GONE);
    contentContainer.tv_qrcode_note.getView().setVisibility(View.GONE);
  }
  
  /**
   * Coupon tiles have only a selection marker and no note, so no switch animation depends on them.
   */
  @Override
  public void setDPCoupons(boolean selected)
  {
    if (selected)
    {
      contentContainer.layout_alipay_dp_coupons.selectedView.getView().setVisibility(View.VISIBLE);
      return;
    }
    contentContainer.layout_alipay_dp_coupons.selectedView.getView().setVisibility(View.GONE);
  }
  
  @Override
  public void setDZDPCoupons(boolean selected)
  {
    if (selected)
    {
      contentContainer.layout_alipay_dzdp_coupons.selectedView.getView().setVisibility(View.VISIBLE);
      return;
    }
    contentContainer.layout_alipay_dzdp_coupons.selectedView.getView().setVisibility(View.GONE);
  }
  
  @Override
  public void setMeiTuanCoupons(boolean selected)
  {
    if (selected)
    {
      contentContainer.layout_alipay_meituan_coupons.selectedView.getView().setVisibility(View.VISIBLE);
      return;
    }
    contentContainer.layout_alipay_meituan_coupons.selectedView.getView().setVisibility(View.GONE);
  }
  
  /**
   * showView and showViewFromRight are the entering counterparts of hideView and
   * hideViewFromRight.
   */
  final void showView(View view)
  {
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.call_send_view_enter));
  }
  
  final void showViewFromRight(View view)
  {
    view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.call_send_view_right_enter));
  }
}
