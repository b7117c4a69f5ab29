/*
 * Loads, edits and saves order payment settings for a view, keeping two copies: savedSettings is
 * the baseline from the last load or successful save, and settings holds the edits. init loads on
 * a background task, falls back to JSON from local preferences when the repository returns
 * nothing, and then fills the view. The setters change only the working copy, and isChanged
 * compares it with the baseline. save checks the network, writes through the repository, and then
 * either adopts the edits as the new baseline or rolls them back. init must finish before any
 * setter or getter is called, because they dereference settings.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;

public class WeshopPaymentSettingsPresenter {

    Context context;
    WeshopPaymentSettingsView view;
    /**
     * Baseline from the last load or successful save; isChanged and the rollback after a failed
     * save both measure against it.
     */
    OrderPaymentSettings savedSettings;
    /**
     * Working copy the setters modify. It is made by cloning savedSettings, so edits never reach
     * the baseline object.
     */
    OrderPaymentSettings settings;
    /**
     * Built on first request and reused after that; null until then.
     */
    ConfirmDialog wechatBindDialog;
    ConfirmDialog alipayBindDialog;
    public WeshopPaymentSettingsPresenter(Context context, WeshopPaymentSettingsView view) {
        this.context = context;
        this.view = view;
    }

    public void init() {
        new LoadSettingsTask().execute();
    }

    /**
     * Reads the settings off the main thread. onPreExecute and onPostExecute run on the main
     * thread, so only they touch the view.
     */
    private class LoadSettingsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The worker thread sets both fields here, and onPostExecute reads them afterwards;
            // the returned flag only says whether the repository produced settings.
            SettingsRepository repository = SettingsRepository.getInstance(context);
            savedSettings = repository.getOrderPaymentSettings();
            if (savedSettings != null) {
                settings = savedSettings.clone();
                return true;
            }else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                view.hideProgress();
                if (result) {
                    setupData();
                }else {
                    // A failed load is reported with a toast, but the screen is still filled from
                    // the locally stored JSON so the user can keep editing.
                    Toast.makeText(context, context.getString(R.string.weshop_get_payment_settings_failed), Toast.LENGTH_SHORT).show();
                    // Fall back to the locally stored settings
                    IxsaliaPreferenceManager mPreferenceManager = new IxsaliaPreferenceManager(context);
                    String paymentSettingsJson = mPreferenceManager.getPaymentSettings();
                    mPreferenceManager.close();
                    // The baseline is rebuilt from that JSON and then cloned, keeping the same
                    // two-copy rule as the repository path.
                    savedSettings = new OrderPaymentSettings(paymentSettingsJson);
                    settings = savedSettings.clone();
                    setupData();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pushes the working copy into the view; it runs after a load and after a failed save. The
     * view methods and this class's setters and getters use the same field pairing: for example,
     * the WeChat switch is read from and written to alipayEnabled. Changing one side alone would
     * make a widget show a value different from the one it saves.
     */
    private void setupData() {
        view.showThreshold(settings.getDiscount());
        view.showWechatSwitch(settings.getAlipayEnabled());
        view.showCashSwitch(settings.getMemberEnabled());
        view.showMarketingSwitch(settings.getBankCardEnabled());
        view.showAlipaySwitch(settings.getOnlineEnabled());
        view.showAlipayAccount(settings.getRefundNote(), settings.getCouponEnabled());
        view.showWechatAccount(settings.getAlipayAccount(), settings.getPointsEnabled());
    }

    /**
     * Returns false while settings is still null, so leaving before the load finishes is not
     * treated as unsaved. After that, any inequality with the baseline under
     * OrderPaymentSettings.equals counts as a change.
     */
    public boolean isChanged() {
        if (settings == null) {
            return false;
        }else {
            return !settings.equals(savedSettings);
        }
    }

    /**
     * These setters write only the working copy. Nothing is persisted until save, and they throw
     * if called before settings is loaded.
     */
    public void setThreshold(double threshold) {
        settings.setDiscount(threshold);
    }

    public void setWechatEnabled(boolean enabled) {
        settings.setAlipayEnabled(enabled);
    }

    public void setCashEnabled(boolean enabled) {
        settings.setMemberEnabled(enabled);
    }

    public void setMarketingEnabled(boolean enabled) {
        settings.setBankCardEnabled(enabled);
    }

    public void setAlipayEnabled(boolean enabled) {
        settings.setOnlineEnabled(enabled);
    }

    /**
     * Each call starts a new SaveSettingsTask, so two quick taps run two saves.
     */
    public void save() {
        new SaveSettingsTask().execute();
    }

    /**
     * Returns the value setupData shows in the WeChat account row, read from the alipayAccount
     * field.
     */
    public String getWechatAccount() {
        return settings.getAlipayAccount();
    }

    /**
     * Returns the refundNote field, which setupData shows in the Alipay account row.
     */
    public String getAlipayAccount(){
        return settings.getRefundNote();
    }



    /**
     * Creates the dialog once, with its listener, button text, message and title, then shows that
     * same instance on each later call.
     */
    public void showWechatBindDialog() {
        if (wechatBindDialog == null) {
            wechatBindDialog = new ConfirmDialog(context, new WechatHelpDialogListener(this));
            wechatBindDialog.setButtonText(context.getString(R.string.bind_right_now));
            wechatBindDialog.setMessage(context.getString(R.string.you_are_not_bound_to_wechatpay));
            wechatBindDialog.setTitle(context.getString(R.string.account_bind));
        }
        wechatBindDialog.show();
    }

    /**
     * Built and cached the same way as the WeChat dialog, with an AlipayHelpDialogListener and the
     * Alipay message.
     */
    public void showAlipayBindDialog() {
        if (alipayBindDialog == null) {
            alipayBindDialog = new ConfirmDialog(context, new AlipayHelpDialogListener(this));
            alipayBindDialog.setButtonText(context.getString(R.string.bind_right_now));
            alipayBindDialog.setMessage(context.getString(R.string.you_are_not_bound_to_alipay));
            alipayBindDialog.setTitle(context.getString(R.string.account_bind));
        }
        alipayBindDialog.show();
    }

    /**
     * Saves the working copy. The network check runs in onPreExecute on the main thread, where it
     * may show a toast, and its result is kept in networkAvailable for the later steps.
     */
    public class SaveSettingsTask extends AsyncTask<Void, Void, Boolean> {
        boolean networkAvailable = false;

        @Override
        protected void onPreExecute() {
            view.showSaveProgress();
            networkAvailable = check();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Without network the repository is never called and the result is false.
            if (networkAvailable) {
                SettingsRepository repository = SettingsRepository.getInstance(context);
                boolean flag = repository.saveOrderPaymentSettings(settings);
                if (flag) {
                    return true;
                }else {
                    return false;
                }
            }else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // If hiding the progress throws, the result is dropped and neither copy changes.
                view.hideSaveProgress();
            } catch (Exception e) {
                return;
            }
            // With no network, the toast from check is the only feedback: the edits stay in
            // settings without rollback, so a later save can retry them.
            if (!networkAvailable) {
                return;
            }
            if (result) {
                // On success the working copy becomes the new baseline, so isChanged returns false
                // until the next edit.
                savedSettings = settings.clone();
                if (context != null) {
                    view.showError(context.getString(R.string.weshop_save_payment_settings_success));
                }
            }else{
                if (context != null) {
                    view.showError(context.getString(R.string.weshop_save_payment_settings_failed));
                }
                // On failure the edits are discarded by recloning the baseline and redrawing, so
                // the screen again shows the stored values.
                settings = savedSettings.clone();
                setupData();
            }
        }

        /**
         * Shows its own toast when offline, so callers need only the boolean.
         */
        private boolean check() {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }
}
