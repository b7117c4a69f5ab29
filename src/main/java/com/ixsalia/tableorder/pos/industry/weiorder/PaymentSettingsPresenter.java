/*
 * Presents editable payment settings. init loads a saved copy and a working clone of both the
 * payment settings and the order discount settings on a background task, and falls back to locally
 * stored values when loading fails. Setters change the working copies, isChanged compares them
 * with the saved ones, and save writes both through SettingsRepository. On success it adopts the
 * working copies as saved and closes the view; on failure it restores the working copies from the
 * saved ones and redraws. The setters and isChanged need init to have finished, since the fields
 * are null until then.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtils;

import java.util.ArrayList;

public class PaymentSettingsPresenter {
    Context context;
    PaymentSettingsView view;
    /**
     * Working copies edited by the setters; the saved pair holds the last loaded or successfully
     * saved state, and clone keeps the two pairs separate.
     */
    PaymentSettings paymentSettings;
    OrderPaymentSettings discountSettings;
    PaymentSettings savedPaymentSettings;
    OrderPaymentSettings savedDiscountSettings;

    public PaymentSettingsPresenter(Context context, PaymentSettingsView view) {
        this.context = context;
        this.view = view;
    }

    private void setupData() {
        view.setStartPrice(paymentSettings.getStartPrice());
        view.setCoupons(paymentSettings.getCoupons());
        view.setWechatDiscount(paymentSettings.getDiscount());
        view.setOrderDiscount(discountSettings.getDiscount());
    }

    public void init() {
        new LoadTask().execute();
    }

    /**
     * True as soon as either working copy differs from its saved copy by equals.
     */
    public boolean isChanged() {
        return !discountSettings.equals(savedDiscountSettings)
                || !paymentSettings.equals(savedPaymentSettings);
    }

    public void save() {
        new SaveTask().execute();
    }

    private class LoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Any exception from hiding the progress is ignored so the result handling below still
            // runs.
            try {
                view.hideProgress();
            } catch (Exception e) {
            }
            if (aBoolean) {
                setupData();
            } else {
                // Load failure: rebuild the saved copies from the JSON kept in preferences and
                // from the shop id, then clone them so editing can still go on.
                Toast.makeText(context, context.getString(R.string.weshop_get_payment_settings_failed), Toast.LENGTH_SHORT).show();
                IxsaliaPreferenceManager spm = new IxsaliaPreferenceManager(context);
                String json = spm.getPaymentSettings();
                String shopId = spm.getShopId();
                spm.close();
                savedPaymentSettings = new PaymentSettings(json);
                savedDiscountSettings = new OrderPaymentSettings(shopId);
                paymentSettings = savedPaymentSettings.clone();
                discountSettings = savedDiscountSettings.clone();
                setupData();
            }
        }

        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SettingsRepository repository = SettingsRepository.getInstance(context);
            savedPaymentSettings = repository.loadSettings();
            savedDiscountSettings = repository.getOrderPaymentSettings();
            // A null from either repository call counts as failure; the working clones are only
            // made when both loaded.
            if (null == savedPaymentSettings || null == savedDiscountSettings) {
                return false;
            }
            paymentSettings = savedPaymentSettings.clone();
            discountSettings = savedDiscountSettings.clone();
            return true;
        }
    }


    public class SaveTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set on the UI thread in onPreExecute, then read by doInBackground and onPostExecute.
         */
        boolean networkOk = false;

        private boolean check() {
            boolean flag = true;
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                flag = false;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                view.hideProgress();
            } catch (Exception e) {
            }
            // With no network, the toast from check is the only feedback and both saved and
            // working copies stay untouched.
            if (!networkOk) {
                return;
            }
            if (aBoolean) {
                savedPaymentSettings = paymentSettings.clone();
                savedDiscountSettings = discountSettings.clone();
                view.exit();
            } else {
                view.showError(context.getString(R.string.weshop_save_payment_settings_failed));
                // Failure: discard the edits by recloning the saved copies and redrawing.
                paymentSettings = savedPaymentSettings.clone();
                discountSettings = savedDiscountSettings.clone();
                setupData();
            }
        }

        @Override
        protected void onPreExecute() {
            view.showProgress();
            networkOk = check();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (networkOk) {
                SettingsRepository repository = SettingsRepository.getInstance(context);
                // Both saves run even if the first fails, and the task succeeds only if both
                // return true.
                boolean result0 = repository.saveSettings(paymentSettings);
                boolean result1 = repository.saveOrderPaymentSettings(discountSettings);
                return result0 && result1;
            }
            return false;
        }
    }


    public void setOrderDiscount(double discount) {
        discountSettings.setDiscount(discount);
    }

    public void setWechatDiscount(double discount) {
        paymentSettings.setDiscount(discount);
    }

    public void setStartPrice(double startPrice) {
        paymentSettings.setStartPrice(startPrice);
    }

    /**
     * Unlike the other setters, this also updates the saved copy, which isChanged and the restore
     * after a failed save both rely on.
     */
    public void setCoupons(ArrayList<Coupon> coupons) {
        paymentSettings.setCoupons(coupons);
        savedPaymentSettings.setCoupons(coupons);
    }
}
