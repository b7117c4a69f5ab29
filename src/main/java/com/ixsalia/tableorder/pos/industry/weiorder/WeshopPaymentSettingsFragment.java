/*
 * Shows and edits one PaymentSettings object: WeChat pay and arrival pay switches, a minimum price
 * field and a coupon entry. onCreateView binds the layout, attaches listeners and starts a
 * background load. The load fills originalSettings and its clone currentSettings, then fills the
 * controls. A failed load shows a toast and builds settings from the stored shop id. Coupons
 * returned from another screen are written to both copies.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.container.IdViewHolder;
import com.ixsalia.ui.container.CheckBoxItem;
import com.ixsalia.ui.container.ClickMoreItem;
import com.ixsalia.ui.container.EditItemWithUnit;
import app.pay.cancel.CancelPayProgressDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;

public class WeshopPaymentSettingsFragment extends Fragment {

	/**
	 * Binds the four setting rows by view id, then sets their labels, backgrounds and input type
	 * once the container view is initialised.
	 */
	public static class PaymentSettingsContainer extends IdViewHolder<ViewGroup> {
		public CheckBoxItem wechatPayLayout = new CheckBoxItem(R.id.layout_wechat_pay);
		public CheckBoxItem arrivalPayLayout = new CheckBoxItem(R.id.layout_arrival_pay);
		public EditItemWithUnit startPriceLayout = new EditItemWithUnit(R.id.layout_start_price);
		public ClickMoreItem couponLayout = new ClickMoreItem(R.id.layout_coupon);

		public PaymentSettingsContainer(int id) {
			super(id);
		}

		@Override
		public void init(View container) {
			super.init(container);
			initLabels();
		}

		public void initLabels() {
			wechatPayLayout.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_wechat_pay));
			arrivalPayLayout.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_arrival_pay));
			startPriceLayout.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_minimal_price));
			couponLayout.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_coupons));
			startPriceLayout.unit.getView().setText(getContext().getString(R.string.currency_unit));
			// A false resource flag hides the currency unit beside the minimum price.
			if (!getContext().getResources().getBoolean(R.bool.weshop_payment_startprice_unit)) {
				startPriceLayout.unit.getView().setVisibility(View.GONE);
			}

			wechatPayLayout.getView().setBackgroundResource(R.drawable.click_state);
			arrivalPayLayout.getView().setBackgroundResource(R.drawable.click_state);
			couponLayout.getView().setBackgroundResource(R.drawable.click_state);
			// Number input with the decimal flag, so the minimum price accepts values such as
			// 12.5.
			startPriceLayout.rightEditText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}

	/**
	 * Bound to android.R.id.content; onCreateView passes the inflated root to init.
	 */
	PaymentSettingsContainer content = new PaymentSettingsContainer(android.R.id.content);
	CancelPayProgressDialog progressDialog = null;
	PaymentSettings currentSettings;
	/**
	 * Loaded state. currentSettings is the clone that is shown on screen.
	 */
	PaymentSettings originalSettings;

	private void showSettings(PaymentSettings settings) {
		content.wechatPayLayout.checkBox.getView().setChecked(currentSettings.isWechatPayEnabled());
		content.arrivalPayLayout.checkBox.getView().setChecked(currentSettings.isAppendToReceipt());
		content.startPriceLayout.rightEditText.getView().setText(currentSettings.getStartPrice() + "");
	}

	private void setListeners() {
		content.couponLayout.getView().setOnClickListener(new CouponsOpenClickListener(this));
		content.arrivalPayLayout.checkBox.getView().setOnCheckedChangeListener(new PaymentSettingsSwitchListener(this));
		content.wechatPayLayout.checkBox.getView().setOnCheckedChangeListener(new PaymentSettingsFragmentSwitchListener(this));
		content.startPriceLayout.rightEditText.getView().addTextChangedListener(new StartPriceWatcher(this));
	}

	private class LoadSettingsTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs off the UI thread; both fields are written here and read later in
			// onPostExecute.
			originalSettings = SettingsRepository.getInstance(getActivity()).loadSettings();
			if (originalSettings == null)
				return false;
			currentSettings = originalSettings.clone();
			return true;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Errors while dismissing are ignored, so the settings still reach the screen.
			try {
				dismissProgress();
			} catch (Exception e) {
			}

			if (result) {
				showSettings(currentSettings);
			} else {
				Toast.makeText(getActivity(), getString(R.string.weshop_get_payment_settings_failed), Toast.LENGTH_SHORT).show();
				// fall back to settings built from locally stored data
				IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(getActivity());
				String cached = sp.getShopId();
				sp.close();
				// The fallback is built from the stored shop id, so showSettings has data to show
				// after a failed load.
				originalSettings = new PaymentSettings(cached);
				currentSettings = originalSettings.clone();
				showSettings(currentSettings);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent. Listeners attach before the load starts, so values set by
		// showSettings also pass through them.
		View root = inflater.inflate(R.layout.fragment_weshop_payment_settings, null);
		content.init(root);
		setListeners();
		new LoadSettingsTask().execute();
		return root;
	}

	void dismissProgress() {
		// Does nothing when no dialog was created or when it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void showProgress() {
		// One dialog is created lazily and reused; a second call while it is showing does nothing.
		if (progressDialog != null) {
			if (!progressDialog.isShowing())
				progressDialog.show();
			return;
		}
		progressDialog = new CancelPayProgressDialog(getActivity());
		// Touches outside the dialog don't dismiss it while work runs.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK carries the chosen coupons under couponList. The same list
		// goes into both copies, so they hold the same coupons.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			ArrayList coupons = (ArrayList) data.getSerializableExtra("couponList");
			currentSettings.setCoupons(coupons);
			originalSettings.setCoupons(coupons);
		}
	}
}
