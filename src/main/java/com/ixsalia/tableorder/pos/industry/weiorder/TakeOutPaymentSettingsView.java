package com.ixsalia.tableorder.pos.industry.weiorder;

/**
 * The view driven by TakeOutPaymentSettingsPresenter. set* methods update the controls; show*Dialog
 * methods show the hints about which payment methods are left enabled.
 */
public interface TakeOutPaymentSettingsView {
	void hideProgress();

	void setArrialPayment(boolean isEnabled);

	void setOrderAlipayPayment(boolean isEnabled);

	void setOrderWechatPayment(boolean isEnabled);

	void setWechatPayment(boolean isEnabled);

	void showArrivalDialog();

	void showError(String message);

	void showOrderAliPayDialog();

	void showOrderAlipay(boolean isEnabled);

	void showOrderWechatDialog();

	void showProgress();

	void showWechatDialog();

	void showWechatPayment(boolean isEnabled);
}
