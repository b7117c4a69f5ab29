/*
 * Connects the take-out payment switches to SettingsRepository through the view. init loads the
 * saved settings in the background and keeps cloned working copies, so isChanged can compare the
 * two. Each setter updates a working copy, mirrors it on the view and may show a hint dialog. save
 * writes both groups back. On success the working copies become the saved state; on failure the
 * working copies are rolled back and redrawn. The setters, setupData and isChanged read the
 * working copies, so init's load must have finished first.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;

public class TakeOutPaymentSettingsPresenter {
	Context context;
	TakeOutPaymentSettingsView view;
	/**
	 * Working copy edited by the setters. savedWechatSettings holds the last loaded or saved state
	 * it is compared with.
	 */
	PaymentSettings wechatSettings;
	PaymentSettings savedWechatSettings;
	OrderPaymentSettings orderSettings;
	OrderPaymentSettings savedOrderSettings;
	/**
	 * Binding read from the repository. Its type decides which rows and hints apply, and null
	 * skips the hints.
	 */
	UrlBinding shopInfo;

	public TakeOutPaymentSettingsPresenter(Context context, TakeOutPaymentSettingsView view) {
		this.context = context;
		this.view = view;
	}

	private void applyArrivalPayment(boolean isArrialPaymentEnabled) {
		view.setArrialPayment(isArrialPaymentEnabled);
	}

	private void applyWechatPayment(boolean isWeChatPayEnabled) {
		view.setWechatPayment(isWeChatPayEnabled);
	}

	/**
	 * WeChat is checked first, so at most one dialog appears. With both off, only the WeChat hint
	 * shows.
	 */
	private void showOrderPaymentHint() {
		if (!orderSettings.isWechatPayEnabled()) {
			view.showOrderWechatDialog();
		} else if (!orderSettings.isAlipayEnabled()) {
			view.showOrderAliPayDialog();
		}
	}

	private void showPaymentHint() {
		if (shopInfo == null) {
			return;
		}
		// Type 1 shows a hint only when WeChat pay and arrival pay are both off. Type 2 shows a
		// hint when arrival pay is off. Other types show nothing.
		if (shopInfo.getBindingType() == 1) {
			if (wechatSettings.isWechatPayEnabled() || wechatSettings.isArrivalPayEnabled()) {
				return;
			}
			view.showWechatDialog();
		} else if (shopInfo.getBindingType() == 2) {
			if (wechatSettings.isArrivalPayEnabled()) {
				return;
			}
			view.showArrivalDialog();
		}
	}

	/**
	 * Shared by setConfirmed and setMarketing. The model is updated before showPaymentHint, so the
	 * hint sees the new value.
	 */
	public void setArrivalPaymentEnabled(boolean isArrialPaymentEnabled) {
		this.wechatSettings.setArrivalPayEnabled(isArrialPaymentEnabled);
		this.applyArrivalPayment(isArrialPaymentEnabled);
		this.showPaymentHint();
	}

	/**
	 * The arrival-pay hint (showArrivalDialog) confirmed: arrival payment goes on.
	 */
	public void setConfirmed(boolean confirmed) {
		this.setArrivalPaymentEnabled(confirmed);
	}

	/**
	 * The arrival-pay switch changed (TakeOutMarketingCheckListener is registered on that row).
	 */
	public void setMarketing(boolean isChecked) {
		this.setArrivalPaymentEnabled(isChecked);
	}

	public void init() {
		new LoadPaymentSettingsTask().execute();
	}

	public boolean isChanged() {
		return !wechatSettings.equals(savedWechatSettings) || !orderSettings.equals(savedOrderSettings);
	}

	public void save() {
		new SavePaymentSettingsTask().execute();
	}

	public void setOrderAlipayPayment(boolean isOrderAlipayPaymentEnabled) {
		this.orderSettings.setAlipayEnabled(isOrderAlipayPaymentEnabled);
		this.view.setOrderAlipayPayment(isOrderAlipayPaymentEnabled);
		this.showOrderPaymentHint();
	}

	public void setOrderWechatPayment(boolean isOrderWechatPaymentEnabled) {
		this.orderSettings.setBankCardEnabled(isOrderWechatPaymentEnabled);
		this.view.setOrderWechatPayment(isOrderWechatPaymentEnabled);
		this.showOrderPaymentHint();
	}

	public void setWechatPayment(boolean isWeChatPayEnabled) {
		this.wechatSettings.setWechatPayEnabled(isWeChatPayEnabled);
		this.applyWechatPayment(isWeChatPayEnabled);
		this.showPaymentHint();
	}

	public void setupData() {
		// Binding type 2 hides the WeChat pay row; a null binding or any other type shows it.
		if (shopInfo != null && shopInfo.getBindingType() == 2) {
			view.showWechatPayment(false);
		} else {
			view.showWechatPayment(true);
		}

		if (!orderSettings.getCashEnabled())
			view.showOrderAlipay(false);
		else
			view.showOrderAlipay(true);

		// Pushes the working values into the controls without the hint checks that the public
		// setters run.
		view.setWechatPayment(wechatSettings.isWechatPayEnabled());
		view.setArrialPayment(wechatSettings.isArrivalPayEnabled());
		view.setOrderAlipayPayment(orderSettings.isAlipayEnabled());
		view.setOrderWechatPayment(orderSettings.isWechatPayEnabled());
	}

	public class SavePaymentSettingsTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Set on the UI thread in onPreExecute and read by doInBackground and onPostExecute. When
		 * false, the task only hides progress and leaves the settings unchanged.
		 */
		boolean networkAvailable = false;

		@Override
		protected Boolean doInBackground(Void... params) {
			if (!networkAvailable)
				return false;
			SettingsRepository repo = SettingsRepository.getInstance(context);
			boolean success1 = repo.saveSettings(wechatSettings);
			boolean success2 = repo.saveOrderPaymentSettings(orderSettings);
			// Both saves run before the check, and the result is true only when both succeed.
			return success1 && success2;
		}

		@Override
		protected void onPreExecute() {
			view.showProgress();
			networkAvailable = check();
		}

		private boolean check() {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				view.showError(context.getString(R.string.please_check_network));
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Errors while hiding progress are ignored, so the result is still applied.
			try {
				view.hideProgress();
			} catch (Exception ex) {
			}

			if (!networkAvailable) {
				return;
			}

			if (result) {
				// Cloning keeps later edits to the working copies from changing the saved state
				// that isChanged compares against.
				savedWechatSettings = wechatSettings.clone();
				savedOrderSettings = orderSettings.clone();
				view.showError(context.getString(R.string.weshop_save_payment_settings_success));
			} else {
				// restore the last saved state
				view.showError(context.getString(R.string.weshop_save_payment_settings_failed));
				wechatSettings = savedWechatSettings.clone();
				orderSettings = savedOrderSettings.clone();
				// Redraws the controls so they show the rolled-back values rather than the failed
				// edits.
				setupData();
			}
		}
	}

	private class LoadPaymentSettingsTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			SettingsRepository repo = SettingsRepository.getInstance(context);
			// Runs off the UI thread and writes the presenter fields directly; onPostExecute reads
			// them afterwards.
			savedWechatSettings = repo.loadSettings();
			savedOrderSettings = repo.getOrderPaymentSettings();
			shopInfo = repo.getUrlBinding();
			// If either group is missing, the working copies are left as they were and
			// onPostExecute builds fallbacks.
			if (savedWechatSettings == null || savedOrderSettings == null) {
				return false;
			}
			wechatSettings = savedWechatSettings.clone();
			orderSettings = savedOrderSettings.clone();
			return true;
		}

		@Override
		protected void onPreExecute() {
			view.showProgress();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				view.hideProgress();
			} catch (Exception ex) {
			}
			if (result) {
				setupData();
			} else {
				view.showError(context.getString(R.string.weshop_get_payment_settings_failed));
				// fall back to settings built from locally stored data
				IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(context);
				String cached = sp.getShopId();
				String cachedPayment = sp.getPaymentSettings();
				sp.close();
				// The WeChat group falls back to the locally stored payment settings, the order
				// group to settings built from the stored shop id, so setupData has non-null data.
				savedWechatSettings = new PaymentSettings(cachedPayment);
				wechatSettings = savedWechatSettings.clone();
				savedOrderSettings = new OrderPaymentSettings(cached);
				orderSettings = savedOrderSettings.clone();
				setupData();
			}
		}
	}
}
