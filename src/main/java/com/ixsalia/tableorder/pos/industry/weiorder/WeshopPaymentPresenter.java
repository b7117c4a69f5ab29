/*
 * Presenter for the weshop payment settings screen. It keeps two PaymentSettings: settings, the
 * working copy that view setters change, and savedSettings, the last loaded or saved baseline.
 * isChanged compares the two. init loads both on an AsyncTask, falling back to a copy cached in
 * preferences. save pushes settings to SettingsRepository; on success the baseline becomes a clone
 * of the working copy, and on failure the working copy is reset from the baseline and the view is
 * redrawn.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import app.pay.config.AppConfig;

import java.util.ArrayList;

public class WeshopPaymentPresenter {
    Context context;
    WeshopPaymentView view;
    PaymentSettings settings;
    PaymentSettings savedSettings;
    UrlBinding paymentInfo;
    private String accountText = "";
    private boolean firstLoad = true;
    ConfirmDialog bindDialog;

    public WeshopPaymentPresenter(Context context, WeshopPaymentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Pushes every field of the working copy into the view; it runs after a load and after a
     * failed save.
     */
    private void setupData() {
        view.setStartPrice(settings.getStartPrice());
        view.setAmount(settings.getAmount());
        view.setPaymentType(settings.getPaymentType());
        view.setAccountId(settings.getAccountId());
        view.setMaxDiscount(settings.getMaxDiscount());
        view.setCoupons(settings.getCoupons());
        view.setDiscount(settings.getDiscount());

        // WeChat Pay controls are shown only when AppConfig reports it neither disabled nor
        // unavailable; otherwise only the receipt option is set and the WeChat section is hidden.
        if (!AppConfig.getInstance().isWechatPayDisabled() && !AppConfig.getInstance().isWechatPayUnavailable()) {
            // The switch shows as on only when it is enabled and a bound name exists; enabled with
            // an empty name shows as off.
            view.setWechatPayEnabled(settings.isWechatPayEnabled() && !TextUtils.isEmpty(settings.getWechatPayName()));
            view.setAppendToReceipt(settings.isAppendToReceipt());
            view.showWechatPayBinding(settings.getWechatPayName(), settings.isWechatPayBound());
            view.setWechatPayVisible(true);
        } else {
            view.setAppendToReceipt(settings.isAppendToReceipt());
            view.setWechatPayVisible(false);
        }
    }

    /**
     * Loading is asynchronous: settings and savedSettings stay null until the task's background
     * step finishes, so the setters below must not be called before then.
     */
    public void init() {
        new LoadSettingsTask().execute();
    }

    public void setStartPrice(double startPrice) {
        settings.setStartPrice(startPrice);
    }

    public void setAmount(double amount) {
        settings.setAmount(amount);
    }

    public void setPaymentType(int paymentType) {
        settings.setPaymentType(paymentType);
    }

    public void setMaxDiscount(double maxDiscount) {
        settings.setMaxDiscount(maxDiscount);
    }

    public void setAppendToReceipt(boolean appendToReceipt) {
        settings.setAppendToReceipt(appendToReceipt);
    }

    public void setDiscount(double discount) {
        settings.setDiscount(discount);
    }

    public void setAccountId(String accountId) {
        settings.setAccountId(accountId);
    }
    public void setWechatPayEnabled(boolean yes) {
        settings.setWechatPayEnabled(yes);
    }

    /**
     * Returns false until both copies exist, so a screen whose load has not finished reports no
     * unsaved changes.
     */
    public boolean isChanged() {
        if (settings != null && savedSettings != null) {
            boolean result = !settings.equals(savedSettings);
            return result;
        }
        return false;
    }

    public String getWechatPayName() {
        return settings.getWechatPayName();
    }

    public void save() {
        new SaveSettingsTask().execute();
    }

    /**
     * Both the working copy and the baseline receive the same list, so coupons do not become a
     * difference between them, and the view is refreshed at once.
     */
    public void setCoupons(ArrayList<Coupon> coupons) {
        settings.setCoupons(coupons);
        savedSettings.setCoupons(coupons);
        view.setCoupons(coupons);
    }

    /**
     * Formats each coupon with the weshop_coupon_value template and joins them with commas; two
     * coupons give "A,B", because the final comma is deleted, and an empty list gives "".
     */
    public String getCouponsText(ArrayList<Coupon> couponList) {
        StringBuffer result = new StringBuffer();
        for (Coupon coupon : couponList) {
            result.append(String.format(context.getString(R.string.weshop_coupon_value), ToastUtil.formatAmount(context, coupon.getThreshold(), false, false), ToastUtil.formatAmount(context, coupon.getDiscount(), false, false)) + ",");
        }
        if (result.length() > 0) {
            result.delete(result.length() - 1, result.length());
        }
        return result.toString();
    }

    /**
     * The dialog is built once and reused on later calls; its confirm action goes to
     * BindingWechatHelpListener.
     */
    public void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new ConfirmDialog(context, new BindingWechatHelpListener(this));
            bindDialog.setConfirmText(context.getString(R.string.bind_right_now));
            bindDialog.setMessage(context.getString(R.string.you_are_not_bound_to_wechatpay));
            bindDialog.setTitle(context.getString(R.string.account_bind));
        }
        bindDialog.show();
    }

    /**
     * Saves the working copy. The network check runs in onPreExecute on the UI thread, so its
     * toast can show, and the background step reads its result through networkOk.
     */
    public class SaveSettingsTask extends AsyncTask<Void, Void, Boolean> {
        boolean networkOk = false;

        private boolean check() {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            view.showSaveProgress();
            networkOk = check();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // With no network, the repository is never called and false is returned.
            if (!networkOk) {
                return false;
            }
            SettingsRepository settingsRepository = SettingsRepository.getInstance(context);
            if (settingsRepository.saveSettings(settings)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When view.isAdd() is false, the task stops before touching the view, and the
            // baseline stays as it was.
            if (!view.isAdd()) {
                return;
            }
            // Any exception from hiding the progress indicator is swallowed, so the result
            // handling below still runs.
            try {
                view.hideSaveProgress();
            } catch (Exception e) {

            }

            // The network toast has already been shown in onPreExecute, so no save message is
            // added here.
            if (!networkOk) {
                return;
            }
            if (result) {
                // A clone is stored, so later edits to settings make isChanged true again instead
                // of also changing the baseline.
                savedSettings = settings.clone();
                view.showError(context.getString(R.string.weshop_save_payment_settings_success));
            } else {
                view.showError(context.getString(R.string.weshop_save_payment_settings_failed));
                // Unsaved edits are dropped: the working copy returns to the baseline and the view
                // is redrawn from it.
                settings = savedSettings.clone();
                setupData();
            }
        }
    }

    /**
     * Loads the baseline and the URL binding from SettingsRepository off the UI thread, then fills
     * the view.
     */
    private class LoadSettingsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SettingsRepository settingsRepository = SettingsRepository.getInstance(context);
            savedSettings = settingsRepository.loadSettings();
            paymentInfo = settingsRepository.getUrlBinding();

            // A null load reports failure, leaving settings unset until onPostExecute builds it
            // from preferences.
            if (savedSettings == null) {
                return false;
            }
            settings = savedSettings.clone();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If the view reports isAdd() false, both the view update and the preference fallback
            // are skipped.
            if (!view.isAdd()) {
                return;
            }
            try {
                view.hideProgress();
            } catch (Exception e) {

            }

            if (result) {
                view.loadSuccess();
                setupData();
            } else {
                view.loadFail();

                Toast.makeText(context, context.getString(R.string.weshop_get_payment_settings_failed), Toast.LENGTH_SHORT).show();

                // 加载失败时使用本地保存的设置
                IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(context);
                // The fallback PaymentSettings is built from the preference string, and settings
                // is cloned from it, so isChanged starts out false.
                String savedPayment = ixsaliaPreferenceManager.getPaymentSettings();
                ixsaliaPreferenceManager.close();
                savedSettings = new PaymentSettings(savedPayment);
                settings = savedSettings.clone();
                setupData();
            }
        }
    }
}
