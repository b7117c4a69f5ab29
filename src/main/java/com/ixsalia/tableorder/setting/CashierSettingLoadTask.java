/*
 * Initialises shortcut keys through a product model on a background thread, then closes the owning
 * cashier fragment's loading dialog when the work ends.
 */
package com.ixsalia.tableorder.setting;

import android.os.AsyncTask;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ProductModel;

class CashierSettingLoadTask extends AsyncTask<Void, Void, Boolean> {
    final SettingCashierFragment fragment;

    CashierSettingLoadTask(SettingCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The boolean result is not read here, so the dialog closes on success or failure; the
        // null check covers a fragment that never created one.
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.cancel();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ProductModel model = new ProductModel(RootApplication.getApplication());
        boolean result = model.initShortcutKeys();
        model.close();
        return result;
    }
}
