/*
 * Answers the Wi-Fi prompt that ProductAdapter shows after toggling one product's sold-out status
 * in memory.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;
import android.provider.Settings;

import com.ixsalia.product.models.Product;
import com.ixsalia.ui.dialog.ConfirmDialog;

class WifiSettingDialogListener implements ConfirmDialog.ConfirmDialogListener {

    private final ProductAdapter adapter;
    private final Product product;

    WifiSettingDialogListener(ProductAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onCancel() {
        // Cancel saves the toggled status through updateItemStatus, which stores it and contacts
        // the server only when a network is available.
        adapter.updateItemStatus(product);
    }

    @Override
    public void onConfirm() {
        // Confirm opens the system Wi-Fi settings and closes the prompt without saving, so the
        // change stays in memory only.
        adapter.mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        adapter.pcdSettingWifi.dismiss();
    }

    @Override
    public void onDismiss() {
    }

}
